/*
 * Shows the quotes for one requirement in a pull-to-refresh list loaded from the server. The
 * requirement id and three display flags come from the launching intent. The flags switch on extra
 * adapter features, and one of them also adds a title-bar button. getNetWorkData posts the list
 * request and hands a successful reply to the base class's initListViewState, while a failed reply
 * only ends the refresh. A result with request code 129 and RESULT_OK closes the screen.
 */
package com.briveto.paigong.modules.baojia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseListActivity;
import com.briveto.paigong.entity.BaojiaListEntity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.views.TitleBar;

/**
 * 报价列表
 *
 */
public class BaojiaListActivity extends BaseListActivity<BaojiaListEntity> {


    TitleBar titleBar;
    BaojiaListAdapter adapter;
    String requestId;

    /**
     * Each flag defaults to false when its extra is absent, which leaves the adapter in its plain
     * form.
     */
    boolean sortEnabled = false;
    boolean mapEnabled = false;
    boolean createOrderEnabled = false;


    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("报价列表");

        // Read before the first load; a missing extra leaves it null, and that null goes into
        // every list request.
        requestId = getIntent().getStringExtra("INTENT_KEY");

        sortEnabled = getIntent().getBooleanExtra("INTENT_KEY_2", false);
        mapEnabled = getIntent().getBooleanExtra("INTENT_KEY_3", false);
        createOrderEnabled = getIntent().getBooleanExtra("INTENT_KEY_4", false);

        adapter = new BaojiaListAdapter(this, false);
        if (mapEnabled) {
            adapter.showCall();
        }

        if (sortEnabled) {
            adapter.showButtons();
        }

        if (createOrderEnabled) {
            adapter.showContent();
        }

        if (createOrderEnabled){
            titleBar.setRightBtnText("开单");
            titleBar.setRightBtnClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }


        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.base_listview);

        pullToRefreshListView.setAdapter(adapter);


        // The first load starts only after requestId is read and the adapter is attached to the
        // list.
        network(true);

    }


    @Override
    protected void getNetWorkData(int requestMethod) {

        DialogUtils.showDefaultProgress(this);

        NetworkRequester.getInstance().postRequestWithoutActivity(
                RequestFactory.buildFeedListRequest(requestId, String.valueOf(requestMethod))
                , new NormalStringInterface() {
                    @Override
                    public void click(String result) {

                        DialogUtils.dismissProgress();

                        // The reply is parsed twice: first as Base to read the success flag, then,
                        // only on success, as the full list entity.
                        Base base = GsonUtils.createGson().fromJson(result, Base.class);

                        if (base.success()) {
                            BaojiaListEntity todayTenJianEntities = GsonUtils.createGson()
                                    .fromJson(result, BaojiaListEntity.class);

                            initListViewState(todayTenJianEntities);
                            // isFirst is cleared only after a successful load, so a failed first
                            // request leaves it set.
                            isFirst = false;
                        } else {
                            pullToRefreshListView.onRefreshComplete();
                        }

                    }
                }
        );
    }



    @Override
    protected String setNullHintString() {
        // Text shown when the loaded list has no quotes.
        return "暂无报价";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_normalpulllist_withtitle);


        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 129 && resultCode == RESULT_OK) {
            finish();
        }
    }
}
