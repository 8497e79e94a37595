/*
 * Shows a service order's reviews in a pull-to-refresh list with four filter tabs: all, good,
 * medium and bad. onCreate binds the tabs, then initViews reads the order id from the intent,
 * attaches a PingjiaListAdapter and starts the first load. A tab click restyles the tabs, stores
 * the tab's code in filterType and reloads. getNetWorkData sends the page, order id and
 * filterType, hands the parsed reviews to initListViewState and writes the per-type counts into
 * the tab labels. gongdanId and filterType are the request state that each load reads.
 */
package com.briveto.paigong.modules.pingjia;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseListOtherActivity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.FWSDetailPJEntity;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.views.TitleBar;

public class PingjiaListActivity extends BaseListOtherActivity {
    /**
     * Order id read from the "INTENT_KEY" extra in initViews and sent with every comment-list
     * request.
     */
    String gongdanId;
    /**
     * Filter code sent with each request; it is assigned only when a tab is clicked.
     */
    String filterType;

    PingjiaListAdapter adapter;

    TitleBar titleBar;

    private TextView allTab;
    private TextView goodTab;
    private TextView mediumTab;
    private TextView badTab;

    private void bindViews() {
        allTab = (TextView) findViewById(R.id.layout_pingjia_list_sx_all);
        goodTab = (TextView) findViewById(R.id.layout_pingjia_list_sx_hp);
        mediumTab = (TextView) findViewById(R.id.layout_pingjia_list_sx_zp);
        badTab = (TextView) findViewById(R.id.layout_pingjia_list_sx_cp);
    }

    /**
     * Resets all four tabs to the unselected background and black text, then gives the target
     * alone the selected background and white text, so exactly one tab looks active whichever one
     * was active before.
     */
    private void selectTab(TextView target) {
        allTab.setBackgroundResource(R.drawable.shape_tv_green_back_pj_unset);
        allTab.setTextColor(ContextCompat.getColor(AppUtils2.getAppContext(), R.color.text_black));
        goodTab.setBackgroundResource(R.drawable.shape_tv_green_back_pj_unset);
        goodTab.setTextColor(ContextCompat.getColor(AppUtils2.getAppContext(), R.color.text_black));
        mediumTab.setBackgroundResource(R.drawable.shape_tv_green_back_pj_unset);
        mediumTab.setTextColor(ContextCompat.getColor(AppUtils2.getAppContext(), R.color.text_black));
        badTab.setBackgroundResource(R.drawable.shape_tv_green_back_pj_unset);
        badTab.setTextColor(ContextCompat.getColor(AppUtils2.getAppContext(), R.color.text_black));

        target.setBackgroundResource(R.drawable.shape_tv_green_back_pj_set);
        target.setTextColor(ContextCompat.getColor(AppUtils2.getAppContext(), R.color.white));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pingjia_list);
        // Tabs must be bound before initViews, since it calls selectTab, and before any response
        // arrives, since the callback writes counts into the tab labels.
        bindViews();
        initViews();
    }

    @Override
    protected String setNullHintString() {
        return "暂无评价";
    }

    private void initViews() {
        gongdanId = getIntent().getStringExtra("INTENT_KEY");

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("评价列表");

        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.base_listview);
        adapter = new PingjiaListAdapter(this, false);

        pullToRefreshListView.setAdapter(adapter);
        network(true);

        // Marks the "all" tab as active when the screen opens.
        selectTab(allTab);
    }

    // Filter codes: "" all, "1" good, "2" medium, "3" bad
    public void PingjiaListClick(View view) {
        // Unknown ids return early in the default branch, so filterType is left as it is and no
        // reload happens.
        String type = "";
        switch (view.getId()) {
            case R.id.layout_pingjia_list_sx_all:
                Log.e("zhuxu", "click all");
                selectTab(allTab);
                type = "";
                break;
            case R.id.layout_pingjia_list_sx_hp:
                Log.e("zhuxu", "click hp");
                selectTab(goodTab);
                type = "1";
                break;
            case R.id.layout_pingjia_list_sx_zp:
                Log.e("zhuxu", "click zp");
                selectTab(mediumTab);
                type = "2";
                break;
            case R.id.layout_pingjia_list_sx_cp:
                Log.e("zhuxu", "click cp");
                selectTab(badTab);
                type = "3";
                break;
            default:
                return;
        }
        // Stored in the field rather than passed along, because getNetWorkData reads filterType
        // for this load and for every later page.
        filterType = type;
        network(true);
    }

    @Override
    protected void getNetWorkData(int page) {
        DialogUtils.showDefaultProgress(this);
        // The page number is turned into a string, e.g. 2 becomes "2".
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildCommentListRequest(page + "", gongdanId, filterType), new NormalStringInterface() {
            @Override
            public void click(String s) {
                DialogUtils.dismissProgress();
                // The body is parsed twice: first as Base only to check success, then as the full
                // entity. On failure only the progress dialog is closed, and the list and tab
                // counts stay as they were.
                Base base = GsonUtils.createGson().fromJson(s, Base.class);
                if (base.success()) {
                    FWSDetailPJEntity entity = GsonUtils.createGson().fromJson(s, FWSDetailPJEntity.class);
                    DialogUtils.dismissProgress();
                    initListViewState(entity.data.commont_list);

                    // Each label gets its count appended, e.g. a good count of 12 shows "好评(12)";
                    // all four labels are rewritten on every successful load.
                    allTab.setText("所有(" + entity.data.deal_all_commont_num + ")");
                    goodTab.setText("好评(" + entity.data.deal_good_commont_num + ")");
                    mediumTab.setText("中评(" + entity.data.deal_normal_commont_num + ")");
                    badTab.setText("差评(" + entity.data.deal_bad_commont_num + ")");

                }
            }
        });
    }
}
