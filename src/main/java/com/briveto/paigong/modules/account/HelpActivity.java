package com.briveto.paigong.modules.account;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseListActivity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.HelpListEntity;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.views.TitleBar;

import k.d.n.e.a_2;

/**
 * 帮助中心: the help articles (type 6), one unpaged list; a row opens ArticleDetailActivity.
 */
@a_2(R.layout.layout_normalpulllist_withtitle)
public class HelpActivity extends BaseListActivity<HelpListEntity> {

    TitleBar titleBar;

    @Override
    protected String setNullHintString() {
        return "暂无内容";
    }

    @Override
    protected void getNetWorkData(int page) {
        // The list has no pages: a pull up only ends the refresh.
        if (page > 1) {
            pullToRefreshListView.onRefreshComplete();
            return;
        }
        NetworkRequester.getInstance().postRequest(this, RequestFactory.buildArticleTypeListRequest(), new NormalStringInterface() {
            @Override
            public void click(String result) {
                Base base = GsonUtils.createGson().fromJson(result, Base.class);
                if (base.success()) {
                    initListViewState(GsonUtils.createGson().fromJson(result, HelpListEntity.class));
                } else {
                    pullToRefreshListView.onRefreshComplete();
                    toast(base.info);
                }
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("帮助中心");
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.base_listview);
        pullToRefreshListView.setAdapter(new HelpListAdapter(this));
        network(true);
    }
}
