/*
 * Shows a two-pane goods browser: category entries on the left and the goods of the chosen
 * category on the right. onCreate reads the location and the three intent extras, then sends a
 * category request for childId and a goods request for parentId back to back. The category
 * response replaces listData and checks the entry whose id equals parentId. Tapping a left entry
 * records it as the selection, re-checks listData and requests goods again. Each goods response
 * either shows the empty view or attaches the footer, and tapping the footer opens the full shop
 * list with childId and the current selection.
 */
package com.briveto.paigong.modules.shop.fenlei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.ShopFenleiListEntity;
import com.briveto.paigong.entity.ShopListEntity;
import com.briveto.paigong.interfaces.NormalDoubleStrInterface;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.modules.shop.ShopListAdapter;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.views.TitleBar;

import java.util.ArrayList;

public class ShopFenleiChildHubActivity2 extends BaseActivity implements View
        .OnClickListener {

    private TitleBar  titleBar;
    private ListView  leftList;
    private TextView  emptyView;
    private ListView  rightList;
    /**
     * Filled from the chosen location in initViews; an empty province opens a dialog whose button
     * closes the screen.
     */
    String            province        = "";
    String            city            = "";
    String            childId;
    String            parentId;
    String            title;
    /**
     * Current left selection, read by the footer tap. It stays empty until the category response
     * finds parentId or a left entry is tapped, so a footer tap before then passes empty strings.
     */
    String            selectedId      = "";
    String            selectedName    = "";
    ShopFenleiLeftAdapter leftAdapter;
    ShopListAdapter       rightAdapter;
    TextView         footerView;
    /**
     * Replaced as a whole by each non-empty category response; its entries' isChecked flags are
     * flipped in place, and this same list is handed to leftAdapter.
     */
    ArrayList<ShopFenleiListEntity> listData = new ArrayList<>();

    private void findView() {
        titleBar = (TitleBar) findViewById(R.id
                .title_bar);
        leftList = (ListView) findViewById(R.id
                .layout_fenlei_hub_listview_left);
        emptyView = (TextView) findViewById(R.id
                .layout_fenlei_hub_listview_right_tv);
        rightList = (ListView) findViewById(R.id
                .layout_fenlei_hub_listview_right);
    }

    /**
     * Builds a fresh footer TextView and attaches it to rightList; the goods response calls this
     * only when no footer is attached, so at most one is present.
     */
    private void initBottomView() {
        footerView = new TextView(this);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView
                .LayoutParams.WRAP_CONTENT);
        // Padding values are raw pixels, not density-scaled.
        footerView.setPadding(0, 30, 0, 30);
        footerView.setLayoutParams(layoutParams);
        footerView.setText("查看全部");
        footerView.setGravity(Gravity.CENTER);
        footerView.setTextColor(ContextCompat.getColor(this, R.color
                .text_black));
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An id of "0" uses the screen title as its name in place of selectedName.
                if ("0".equals(selectedId)) {
                    selectedName = title;
                }
                ActivityNavigator.openShopListWithKeys
                        (ShopFenleiChildHubActivity2.this, "", childId,
                                selectedId, selectedName);
            }
        });
        rightList.addFooterView(footerView);
    }

    /**
     * 初始化数据，左侧Item一进来就默认选中
     */
    private void initListDataLeftClick() {
        // Clears every flag first so that only one entry ends up checked.
        for (ShopFenleiListEntity entity : listData) {
            entity.isChecked = false;
        }
        for (ShopFenleiListEntity entity : listData) {
            // Stops at the first match, so with duplicate ids only the first is checked; if
            // parentId is null nothing matches and the selection stays as it was.
            if (entity.id.equals(parentId)) {
                entity.isChecked = true;
                selectedId = entity.id;
                selectedName = entity.type_name;
                break;
            }
        }
    }

    private void initViews() {
        province = AppPreferences.getInstance().getLocationChose()
                .id_province;
        city = AppPreferences.getInstance().getLocationChose().id_city;
        // The dialog does not stop initialization: the requests below are still sent, and only the
        // dialog button finishes the activity.
        if (TextUtils.isEmpty(province)) {
            DialogUtils.showConfirmDialog(this, "定位信息获取失败！请手动选择或稍后再试！", "知道了", new View
                    .OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }

        // start() puts all three extras; if the screen is opened another way they may be null.
        parentId = getIntent().getStringExtra("INTENT_ID");
        childId = getIntent().getStringExtra("INTENT_ID2");
        title = getIntent().getStringExtra("INTENT_KEY");
        titleBar.setTitle(title);
        // On a left tap the selection is stored before setLeftClick and the goods request, so the
        // footer and the list follow the tapped entry.
        leftAdapter = new ShopFenleiLeftAdapter(this, new NormalDoubleStrInterface() {
            @Override
            public void resulBack(String id, String name) {
                selectedId = id;
                selectedName = name;
                setIndex(0, 1);
                // 设置左侧点击
                setLeftClick(id);
                // 请求商品列表
                network2GetOrder3(id);
            }
        });
        rightAdapter = new ShopListAdapter(this);
        leftList.setAdapter(leftAdapter);
        rightList.setAdapter(rightAdapter);

        // Called with 2 before the two requests below; each response handler calls
        // checkDialogLoading.
        setIndex(0, 2);
        network2GetList2(childId);
        // The first goods list is for parentId, the same id that initListDataLeftClick checks on
        // the left.
        network2GetOrder3(parentId);
    }

    /**
     * 请求分类
     */
    private void network2GetList2(String id) {
        NetworkRequester.getInstance().postRequestWithoutActivity
                (RequestFactory.buildGoodsTypeRequest(id), new
                        NormalStringInterface() {
                            @Override
                            public void click(String str) {
                                // Runs before parsing, so it happens whether or not the response
                                // succeeds.
                                checkDialogLoading();
                                // The body is parsed twice: once as Base for the success flag,
                                // then as the full typed entity.
                                Base base = GsonUtils.createGson().fromJson(str, Base.class);
                                if (base.success()) {
                                    ShopFenleiListEntity entity = GsonUtils.createGson()
                                            .fromJson(str, ShopFenleiListEntity.class);
                                    // An empty result shows a toast and returns, leaving the
                                    // previous listData and left list unchanged.
                                    if (entity.data.size() == 0) {
                                        toast("未查询到数据!");
                                        return;
                                    }
                                    // Assigned before initListDataLeftClick so that the checked
                                    // flag and the selection are set on the new entries.
                                    listData = entity.data;
                                    initListDataLeftClick();
                                    leftAdapter.setData(entity.data);
                                } else {
                                    toast("未查询到数据!");
                                }
                            }
                        });
    }

    /**
     * 请求列表
     */
    private void network2GetOrder3(String type_id) {
        // Only type_id differs between calls; the other arguments are fixed.
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildGoodsListRequest ("0",
                "", "", "", "", "", type_id, false), new
                NormalStringInterface() {
                    @Override
                    public void click(String str) {
                        // Cleared on every goods response, whatever its outcome.
                        isFirst = false;
                        checkDialogLoading();
                        Base base = GsonUtils.createGson().fromJson(str, Base.class);
                        if (base.success()) {
                            ShopListEntity entity = GsonUtils.createGson().fromJson(str, ShopListEntity.class);
                            // No goods: show the empty view and drop the footer so "查看全部" is not
                            // offered.
                            if (entity.data.size() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                                rightList.removeFooterView(footerView);
                            } else {
                                emptyView.setVisibility(View.GONE);
                                // Re-adds the footer only if none is attached (never built, or
                                // removed by an earlier empty response), so repeated responses
                                // never stack footers.
                                if (rightList.getFooterViewsCount() == 0) {
                                    initBottomView();
                                }
                            }
                            // Set even for an empty list, which clears the previous rows.
                            rightAdapter.setData(entity.data);
                        } else {
                            // On failure the server's info text is shown and the right list keeps
                            // its old rows.
                            toast(base.info);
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
        // setData runs once per matching entry; if no id matches, the adapter is not refreshed
        // even though every flag was cleared.
        for (ShopFenleiListEntity entity : listData) {
            if (entity.id.equals(selectId)) {
                entity.isChecked = true;
                // 更新UI
                leftAdapter.setData(listData);
            }
        }
    }

    /**
     * parentId picks the checked left entry and the first goods list, id is the category request
     * key and the footer argument, and keyName becomes the title.
     */
    public static void start(Activity activity, String parentId, String id, String
            keyName) {
        Intent i = new Intent(activity, ShopFenleiChildHubActivity2.class);
        i.putExtra("INTENT_ID", parentId);
        i.putExtra("INTENT_ID2", id);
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
        setContentView(R.layout.layout_fenlei_child_hub);
        // findView must run before initViews, which uses titleBar and both lists.
        findView();
        initViews();
    }

}
