/*
 * Shows the user's invite history as a paged pull-to-refresh list built on BaseListActivity, with
 * "暂无内容" as the empty-list hint. getNetWorkData receives a page number, posts the invite-list
 * request for it and hands a successfully parsed InviteUserHistoryEntity to initListViewState.
 * onCreate sets the title, binds the adapter and starts loading with network(true).
 */
package com.briveto.paigong.modules.user;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseListActivity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.InviteUserHistoryEntity;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.views.TitleBar;

import k.d.n.e.a_2;

@a_2(R.layout.layout_normalpulllist_withtitle)
public class InviteUserHistoryActivity extends BaseListActivity<InviteUserHistoryEntity> {

    InviteHistoryAdapter historyAdapter;
    @Override
    protected String setNullHintString() {
        return "暂无内容";
    }

    TitleBar titleBar;
    String intentKey;

    private void  initTitle(){
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("邀请历史");
    }
    private void initViews(){
        intentKey = getIntent().getStringExtra("INTENT_KEY");

        // pullToRefreshListView is inherited from BaseListActivity and must be bound here before
        // the getNetWorkData callback uses it.
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.base_listview);


        // The adapter is given this activity through setActivity, then attached to the list.
        historyAdapter = new InviteHistoryAdapter(this);
        historyAdapter.setActivity(this);
        pullToRefreshListView.setAdapter(historyAdapter);

        network(true);
    }
    @Override
    protected void getNetWorkData(int page) {
        // The page number is sent as a string, so page 2 becomes "2".
        NetworkRequester.getInstance().postRequest(this, RequestFactory.buildTuiListRequest(page + ""), new NormalStringInterface() {
            @Override
            public void click(String result) {
                Base base = GsonUtils.createGson().fromJson(result, Base.class);
                if (base.success()) {
                    InviteUserHistoryEntity listEntity = GsonUtils.createGson().fromJson(result, InviteUserHistoryEntity.class);
                    // Only a response whose Base success flag is set is parsed into the list
                    // entity and passed on.
                    initListViewState(listEntity);
                } else {
                    // On failure the refresh indicator is stopped and the list is left as it was.
                    pullToRefreshListView.onRefreshComplete();
                }
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
        initViews();
        network(true);
    }
}
