/*
 * Shows a two-pane category browser: subcategories of parentId on the left, headed by a "全部" entry
 * with id "0", and a grid of categories on the right. onCreate sends two category requests for
 * parentId back to back, one filling the left list and one filling the grid. Tapping a left entry
 * re-checks listData and reloads the grid for that entry's id, mapping "0" back to parentId.
 * Tapping a grid cell opens the shop list for that category. Both left-side methods change
 * isChecked on the shared listData and push it to leftAdapter.
 */
package com.briveto.paigong.modules.shop.fenlei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.ShopFenleiListEntity;
import com.briveto.paigong.interfaces.NormalDoubleStrInterface;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.views.TitleBar;

import java.util.ArrayList;

public class ShopFenleiHubActivity extends BaseActivity implements View.OnClickListener {

    private TitleBar  titleBar;
    private ListView  leftList;
    private GridView  rightGrid;
    String            parentId;
    String            title;
    String            selectedId   = "";
    String            selectedName = "";
    ShopFenleiLeftAdapter  leftAdapter;
    ShopFenleiRightAdapter rightAdapter;

    /**
     * Replaced by the first category response; left taps flip its isChecked flags in place.
     */
    ArrayList<ShopFenleiListEntity> listData = new ArrayList<>();

    private void findView() {
        titleBar = (TitleBar) findViewById(R.id
                .title_bar);
        leftList = (ListView) findViewById(R.id
                .layout_fenlei_hub_listview_left);
        rightGrid = (GridView) findViewById(R.id
                .layout_fenlei_hub_listview_right);
    }

    /**
     * 初始化数据，左侧Item一进来就默认选中
     */
    private void initListDataLeftClick() {
        // Only the flags change here; no selection fields are written.
        for (ShopFenleiListEntity entity : listData) {
            entity.isChecked = false;
        }
        for (ShopFenleiListEntity entity : listData) {
            // Stops at the first entry whose id equals parentId; a null parentId matches nothing.
            if (entity.id.equals(parentId)) {
                entity.isChecked = true;
                break;
            }
        }
    }

    private void initViews() {
        parentId = getIntent().getStringExtra("INTENT_ID");
        title = getIntent().getStringExtra("INTENT_KEY");
        titleBar.setTitle(title);
        leftAdapter = new ShopFenleiLeftAdapter(this, new NormalDoubleStrInterface() {
            @Override
            public void resulBack(String id, String name) {
                selectedId = id;
                selectedName = name;
                setIndex(0, 1);
                setLeftClick(id);
                // Id "0" is the 全部 entry, so tapping it requests parentId's categories again,
                // giving the same grid the screen opened with.
                network2GetList2("0".equals(id) ? parentId : id);
            }
        });
        rightAdapter = new ShopFenleiRightAdapter(this, new NormalDoubleStrInterface() {
            @Override
            public void resulBack(String id, String name) {
                // Wraps the tapped id and name in a new unchecked entity rather than passing the
                // grid's own item.
                ActivityNavigator.openShopList(ShopFenleiHubActivity.this, new ShopFenleiListEntity(id, name, false));
            }
        });
        leftList.setAdapter(leftAdapter);
        rightGrid.setAdapter(rightAdapter);

    }

    private void network2GetList1() {
        NetworkRequester.getInstance().postRequestWithoutActivity
                (RequestFactory.buildGoodsTypeRequest(parentId), new
                        NormalStringInterface() {
                            @Override
                            public void click(String str) {
                                Base base = GsonUtils.createGson().fromJson(str, Base.class);
                                // Runs after Base is parsed and before the success check, so both
                                // outcomes reach it.
                                checkDialogLoading();
                                if (base.success()) {
                                    ShopFenleiListEntity entity = GsonUtils.createGson()
                                            .fromJson(str, ShopFenleiListEntity.class);
                                    // Unlike network2GetList2 there is no empty check, so an empty
                                    // result still yields a list holding only 全部.
                                    listData = entity.data;
                                    initListDataLeftClick();
                                    // Inserted at index 0 already checked, after
                                    // initListDataLeftClick has run, so it is checked whatever
                                    // that loop marked.
                                    listData.add(0, new
                                            ShopFenleiListEntity("0", "全部", true));
                                    leftAdapter.setData(listData);
                                } else {
                                    toast("未查询到数据!");
                                }
                            }
                        });
    }

    private void network2GetList2(String id) {
        NetworkRequester.getInstance().postRequestWithoutActivity
                (RequestFactory.buildGoodsTypeRequest(id), new
                        NormalStringInterface() {
                            @Override
                            public void click(String str) {
                                Base base = GsonUtils.createGson().fromJson(str, Base.class);
                                checkDialogLoading();
                                if (base.success()) {
                                    ShopFenleiListEntity entity = GsonUtils.createGson()
                                            .fromJson(str, ShopFenleiListEntity.class);
                                    // An empty result shows a toast and returns, so the grid keeps
                                    // the previous category's items.
                                    if (entity.data.size() == 0) {
                                        toast("未查询到数据!");
                                        return;
                                    }
                                    // Each successful non-empty response replaces the grid
                                    // contents, so whichever handler runs last decides what is
                                    // shown.
                                    rightAdapter.setData(entity.data);
                                } else {
                                    toast("未查询到数据!");
                                }
                            }
                        });
    }

    /**
     * 设置点击逻辑
     */
    private void setLeftClick(String selectId) {
        // 先恢复所有的点击状态
        for (ShopFenleiListEntity entity : listData) {
            entity.isChecked = false;
        }
        // setData runs once per match; with no match, the cleared flags are not shown until the
        // next setData.
        for (ShopFenleiListEntity entity : listData) {
            if (entity.id.equals(selectId)) {
                entity.isChecked = true;
                // 更新UI
                leftAdapter.setData(listData);
            }
        }
    }

    /**
     * Only two extras are put; parentId drives both initial requests and the 全部 mapping.
     */
    public static void start(Activity activity, String id, String keyName) {
        Intent i = new Intent(activity, ShopFenleiHubActivity.class);
        i.putExtra("INTENT_ID", id);
        i.putExtra("INTENT_KEY", keyName);
        activity.startActivity(i);
    }


    @Override
    public void onClick(View v) {
        // No view ids are handled here.
        switch (v.getId()) {
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_shop_fenlei_hub);
        findView();
        initViews();
        // Called with 2 before the two requests; each handler calls checkDialogLoading.
        setIndex(0, 2);
        network2GetList1();
        // The grid starts on parentId's categories, matching the preselected 全部 entry.
        network2GetList2(parentId);
    }
}
