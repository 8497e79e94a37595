/*
 * Shows a category hub with second-level categories on the left and matching orders on the right,
 * filtered by the stored province and city. start() packs the category ids and names into the
 * intent. onCreate reads them back, loads the left list for the parent id and the right list for
 * the given id, and marks the left entry matching the given id as selected. Picking a left entry
 * records its id and name, re-marks the selection and reloads the right list. The right list
 * carries a "查看全部" footer only while it has rows.
 */
package com.briveto.paigong.modules.fenlei;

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
import com.briveto.paigong.entity.FenleiListEntity;
import com.briveto.paigong.entity.XuqiuListEntity;
import com.briveto.paigong.interfaces.NormalDoubleStrInterface;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.gongdan.GongdanListAdapter;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.views.TitleBar;

import java.util.ArrayList;

/**  
 * 分类下二级板块的进入后的activity.
 */
public class FenleiChildHubActivity extends BaseActivity implements View.OnClickListener {

    private TitleBar title_bar;

    private ListView layout_fenlei_hub_listview_left;
    private ListView layout_fenlei_hub_listview_right;
    private TextView layout_fenlei_hub_listview_right_tv;

    /**
     * Read from the stored location in initViews and sent with every right-list request; an empty
     * province brings up the error dialog.
     */
    String id_province = "";//省的id
    String id_city = "";//市的id

    FenleiHubListLeftAdapter leftAdapter;
    GongdanListAdapter rightAdapter;
    TextView footView;//尾部 查看全部

    String fenlei_id;//id 三级分类id
    String fenlei_id_p;//id_p 二级分类id
    String fenlei_p_p_id;//一级分类id

    /**
     * The selected left entry, set either by the initial match in initListDataLeftClick or by a
     * tap. The footer reads these values when clicked, so a start with no match leaves them empty.
     */
    String now_id_p_second = "";//当前选中二级id
    String now_name_p_second = "";//当前选中二级名称

    String fenlei_p_p_name;
    String fenlei_name;

    ArrayList<FenleiListEntity> list_data_left = new ArrayList<>();

    /**
     * The extras use fixed keys that initViews reads back. The id becomes the initial selection
     * and the right-list filter, and id_p loads the left list.
     */
    public static void start(Activity from, String fenlei_p_p_name, String fenlei_p_p_id, String fenlei_id, String fenlei_id_p, String fenlei_name) {
        Intent intent = new Intent(from, FenleiChildHubActivity.class);
        intent.putExtra("INTENT_ID", fenlei_id);
        intent.putExtra("INTENT_ID2", fenlei_id_p);//二级id 用于获取左侧list
        intent.putExtra("INTENT_KEY_1", fenlei_p_p_name);
        intent.putExtra("INTENT_KEY_2", fenlei_p_p_id);
        intent.putExtra("INTENT_KEY", fenlei_name);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fenlei_child_hub);
        findView();// 绑定View
        initViews();
    }

    private void findView() {
        title_bar = findViewById(R.id.title_bar);
        layout_fenlei_hub_listview_left = (ListView) findViewById(R.id.layout_fenlei_hub_listview_left);
        layout_fenlei_hub_listview_right_tv = (TextView) findViewById(R.id.layout_fenlei_hub_listview_right_tv);
        layout_fenlei_hub_listview_right = (ListView) findViewById(R.id.layout_fenlei_hub_listview_right);
    }

    //添加底部view
    private void initBottomView() {

        // Built only when a non-empty right result arrives and no footer is attached yet.
        footView = new TextView(this);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        footView.setPadding(0, 30, 0, 30);
        footView.setLayoutParams(layoutParams);
        footView.setText("查看全部");
        footView.setGravity(Gravity.CENTER);
        footView.setTextColor(ContextCompat.getColor(this, R.color.text_black));
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the first-level id and name plus the current second-level selection, read
                // when the footer is clicked rather than when it was built.
                ActivityNavigator.openWoYaoJieDan(FenleiChildHubActivity.this, fenlei_p_p_id, "", now_id_p_second, fenlei_p_p_name, "", now_name_p_second);
            }
        });
        layout_fenlei_hub_listview_right.addFooterView(footView);
    }

    /**
     * Clears every checked flag, then checks the first entry whose id equals fenlei_id and records
     * it as the current selection. If no entry matches, nothing is checked and the selection keeps
     * its old value.
     */
    private void initListDataLeftClick() {//初始化二级list 选项点击效果

        for (FenleiListEntity now : list_data_left) {
            now.isChecked = false;
        }

        for (FenleiListEntity now : list_data_left) {
            if (now.id.equals(fenlei_id)) {
                now.isChecked = true;
                now_id_p_second = now.id;
                now_name_p_second = now.type_name;
                break;
            }
        }

    }

    //绑定view或绑定数据
    private void initViews() {
        id_province = AppPreferences.getInstance().getLocation().id_province;
        id_city = AppPreferences.getInstance().getLocation().id_city;

        // The dialog only offers to close the screen; setup continues below, and both requests
        // still go out with the empty province.
        if (TextUtils.isEmpty(id_province)) {
            DialogUtils.showConfirmDialog(this, "定位信息获取失败！请手动选择或稍后再试！", "知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        fenlei_p_p_name = getIntent().getStringExtra("INTENT_KEY_1");
        fenlei_p_p_id = getIntent().getStringExtra("INTENT_KEY_2");
        fenlei_id = getIntent().getStringExtra("INTENT_ID");
        fenlei_id_p = getIntent().getStringExtra("INTENT_ID2");

        fenlei_name = getIntent().getStringExtra("INTENT_KEY");

        title_bar.setTitle(fenlei_name);//设置 头部名字
        // Left-item taps deliver the id and name; the selection is stored before the right list is
        // reloaded for that id.
        leftAdapter = new FenleiHubListLeftAdapter(this, new NormalDoubleStrInterface() {
            @Override
            public void resulBack(String result1, String result2) {
                now_id_p_second = result1;
                now_name_p_second = result2;
                setIndex(0, 1);
                setLeftClick(result1);
                network2GetOrder3(result1);
            }
        });
        rightAdapter = new GongdanListAdapter(this, false);
        layout_fenlei_hub_listview_left.setAdapter(leftAdapter);
        layout_fenlei_hub_listview_right.setAdapter(rightAdapter);

        // For the initial load, the left list comes from the second-level id passed in, while the
        // right list is filtered by the given id itself.
        setIndex(0, 2);
        network2GetList2(fenlei_id_p);
        network2GetOrder3(fenlei_id);

    }

    //获得分类左侧list list
    private void network2GetList2(String id) {
        NetworkRequester.getInstance().postRequestWithoutActivity(
                RequestFactory.buildNeedTypeRequest(id),
                new NormalStringInterface() {
                    @Override
                    public void click(String result) {
                        FenleiListEntity entity = GsonUtils.createGson().fromJson(result, FenleiListEntity.class);
                        FenleiChildHubActivity.this.checkDialogLoading();
                        // On success with rows, the list is kept for later selection updates, and
                        // the initial selection is marked before the adapter receives the data, so
                        // the checked state shows on first draw.
                        if (entity.success()) {
                            if (entity.data.size() == 0) {
                                FenleiChildHubActivity.this.toast("未查询到数据!");
                            } else {
                                FenleiChildHubActivity.this.list_data_left = entity.data;
                                FenleiChildHubActivity.this.initListDataLeftClick();
                                leftAdapter.setData(entity.data);
                            }
                        } else {
                            FenleiChildHubActivity.this.toast("未查询到数据!");
                        }
                    }
                }
        );
    }

    //获取 右侧list
    private void network2GetOrder3(String id) {
        NetworkRequester.getInstance().postRequestWithoutActivity(
                RequestFactory.buildNeedListRequest("0", "", "", "", "", "", id, id_province, id_city, "", ""),
                new NormalStringInterface() {
                    @Override
                    public void click(String result) {
                        isFirst = false;
                        XuqiuListEntity entity = GsonUtils.createGson().fromJson(result, XuqiuListEntity.class);
                        FenleiChildHubActivity.this.checkDialogLoading();
                        if (entity.success()) {
                            // An empty result shows the empty hint and removes the footer. A
                            // non-empty result hides the hint and builds the footer only when the
                            // count is zero, so repeated loads do not add a second one.
                            if (entity.data.size() == 0) {//未查询到数据
                                layout_fenlei_hub_listview_right_tv.setVisibility(View.VISIBLE);
                                layout_fenlei_hub_listview_right.removeFooterView(footView);
                            } else {//查询到数据
                                layout_fenlei_hub_listview_right_tv.setVisibility(View.GONE);
                                if (layout_fenlei_hub_listview_right.getFooterViewsCount() == 0) {
                                    initBottomView();
                                }
                            }
                            // Data is set on both branches, so an empty result also clears the
                            // rows left from the previous category.
                            rightAdapter.setData(entity.data);
                        } else {
                            FenleiChildHubActivity.this.toast(entity.info);
                        }
                    }
                }
        );
    }

    //设置list 左侧点击
    private void setLeftClick(String result) {
        // This pass marks every entry with the tapped id and refreshes the adapter once for each
        // match. With no match, all flags are cleared but the adapter is not refreshed.
        for (FenleiListEntity now : list_data_left) {
            now.isChecked = false;
        }

        for (FenleiListEntity now : list_data_left) {
            if (now.id.equals(result)) {
                now.isChecked = true;
                leftAdapter.setData(list_data_left);
            }
        }

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

}
