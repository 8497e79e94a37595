/*
 * Lists the participants of one order and lets the user tick who gets settled, then returns the
 * chosen ids to the caller. onCreate binds the views and calls network(true). getNetWorkData
 * requests the order's participant records by page, re-ticks entries matching ids already in
 * selectedUids, and hands the result to initListViewState. The title-bar button offers select-all
 * or clear-all. The settle button collects ticked ids, confirms the count and returns RESULT_OK
 * with the comma-joined ids under "INTENT_KEY" and the order id under "INTENT_KEY_2".
 */
package com.briveto.paigong.modules.gongdan.jiesuan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.briveto.paigong.R;
import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.base.BaseListActivity;
import com.briveto.paigong.entity.BaojiaListEntity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.views.TitleBar;

import java.util.ArrayList;

/**
 * 结算参与人
 */
public class JSListActivity extends BaseListActivity<BaojiaListEntity> {
    TitleBar titleBar;
    SettlementAdapter adapter;
    Button settleButton;

    String orderId = "";
    /**
     * Rebuilt from the ticked rows each time the settle button is pressed.
     */
    ArrayList<String> selectedUids = new ArrayList<>();
    ArrayList<BaojiaListEntity> dataList = new ArrayList<>();

    /**
     * Sets is_js_checked on every entry in entity.data whose pub_uid equals any id in
     * selectedUids. It never clears a flag, and an empty selection leaves all entries untouched.
     * The same entity is returned, modified in place.
     */
    private BaojiaListEntity markChecked(BaojiaListEntity entity) {
        for (BaojiaListEntity i : entity.data) {
            if (null != selectedUids && selectedUids.size() != 0) {
                for (String j : selectedUids) {
                    if (j.equals(i.pub_uid)) i.is_js_checked = true;
                }
            }
        }
        return entity;
    }

    /**
     * Joins the ids with commas, e.g. ["7","12","30"] gives "7,12,30" and a single "7" gives "7".
     * At least one id is required, since get(0) throws on an empty list.
     */
    private String joinSelectedIds() {
        String temp = "" + selectedUids.get(0);
        for (int i = 1; i < selectedUids.size(); i++) {
            temp += ",";
            temp += selectedUids.get(i);
        }
        return temp;
    }

    public static void start(Activity activity, String id, int requestCode) {
        Intent intent = new Intent(activity, JSListActivity.class);
        intent.putExtra("INTENT_KEY", id);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 根据选择结果填充selectedUids
     */
    private void collectSelected() {
        // Clearing first keeps ids from an earlier press from being added twice. Then every ticked
        // row's feed_uid is added in list order.
        selectedUids.clear();
        for (BaojiaListEntity i : mList) {
            if (i.is_js_checked) selectedUids.add(i.feed_uid);
        }
    }

    /**
     * 全选提示框
     */
    private void showSelectAllDialog() {
        DialogUtils.showCustomDialog((Activity) getThisActivity(),
                "请选择要进行的操作", "全选",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Select-all skips entries whose deal_status is "4" and ticks both flags
                        // on the rest. Clear-all below unticks every entry, including those.
                        for (BaojiaListEntity i : mList) {
                            if (!"4".equals(i.deal_status)) {
                                i.is_js_checked = true;
                                i.is_xd_checked = true;
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                },
                "取消全选",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        for (BaojiaListEntity i : mList) {
                            i.is_js_checked = false;
                            i.is_xd_checked = false;
                            adapter.notifyDataSetChanged();
                        }
                    }
                },
                true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for request 12 passes the current selection and order id back to this
        // activity's own caller and finishes. The join needs selectedUids to be non-empty at that
        // point.
        if (resultCode == Activity.RESULT_OK && requestCode == 12) {
            setResult(Activity.RESULT_OK, getIntent().putExtra("INTENT_KEY", joinSelectedIds()).putExtra
                    ("INTENT_KEY_2", orderId));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_xd_list);
        initViews();
        // Runs after initViews so the list view and adapter exist before data arrives.
        network(true);
    }

    private void initViews() {
        orderId = getIntent().getStringExtra("INTENT_KEY");

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("选择相关人员");
        titleBar.setBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.setRightBtnText("一键全选");
        titleBar.setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectAllDialog();
            }
        });

        pullToRefreshListView =
                (PullToRefreshListView) findViewById(R.id.base_listview);

        adapter = new SettlementAdapter(this, new NormalStringInterface() {
            @Override
            public void click(String string) {

            }
        }, new NormalStringInterface() {
            @Override
            public void click(String string) {

            }
        });
        pullToRefreshListView.setAdapter(adapter);

        settleButton = (Button) findViewById(R.id.layout_xd_list_btn);
        settleButton.setText("结算");
        settleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                collectSelected();
                // Guarding on a non-empty selection lets joinSelectedIds safely read the first id.
                // The dialog states the count, e.g. 3 gives "您共选择了 3 人结算<br>是否保存选择?". Save returns
                // the ids and order id and finishes, while "点错了" has a null listener.
                if (null != selectedUids && selectedUids.size() != 0) {
                    Log.e("demouser", joinSelectedIds());
                    DialogUtils.showCustomDialog((Activity) JSListActivity.this,
                            "您共选择了 " + selectedUids.size() + " 人结算<br>是否保存选择?", "保存", new View
                                    .OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    setResult(Activity.RESULT_OK, getIntent().putExtra("INTENT_KEY", joinSelectedIds
                                            ()).putExtra("INTENT_KEY_2", orderId));
                                    finish();
                                }
                            }, "点错了", (View.OnClickListener) null, true);
                } else toast("请选择结算人员!");
            }
        });
    }

    @Override
    protected String setNullHintString() {
        // Text the base list shows when the order has no participant records.
        return "暂无数据";
    }

    @Override
    protected void getNetWorkData(int page) {
        // The page number is sent as a string, and the progress dialog is dismissed in the
        // callback. On success the parsed data is kept in dataList, previous selections are
        // re-ticked and the list state is updated. On failure only the pull-to-refresh indicator
        // is stopped.
        DialogUtils.showDefaultProgress(this);
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildDealFeedListRequest(orderId,
                page + ""), new NormalStringInterface() {
            @Override
            public void click(String response) {
                DialogUtils.dismissProgress();
                Base temp = GsonUtils.createGson().fromJson(response, Base.class);
                if (temp.success()) {
                    BaojiaListEntity entity = GsonUtils.createGson().fromJson(response, BaojiaListEntity.class);
                    dataList = entity.data;
                    initListViewState(markChecked(entity));
                } else pullToRefreshListView.onRefreshComplete();
            }
        });

    }

}
