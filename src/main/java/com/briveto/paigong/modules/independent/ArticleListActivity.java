package com.briveto.paigong.modules.independent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseListActivity;
import com.briveto.paigong.entity.ArticleListEntity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.views.TitleBar;

import k.d.n.e.a_2;

/**
 * 宝典: the paged guide articles (type 5); a row opens ArticleDetailActivity.
 */
@a_2(R.layout.layout_normalpulllist_withtitle)
public class ArticleListActivity extends BaseListActivity<ArticleListEntity> {

    TitleBar titleBar;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ArticleListActivity.class));
    }

    @Override
    protected String setNullHintString() {
        return "暂无内容";
    }

    @Override
    protected void getNetWorkData(int page) {
        NetworkRequester.getInstance().postRequest(this, RequestFactory.buildArticleListRequest(page + ""), new NormalStringInterface() {
            @Override
            public void click(String result) {
                Base base = GsonUtils.createGson().fromJson(result, Base.class);
                if (base.success()) {
                    initListViewState(GsonUtils.createGson().fromJson(result, ArticleListEntity.class));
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
        titleBar.setTitle("宝典");
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.base_listview);
        pullToRefreshListView.setAdapter(new ArticleListAdapter(this));
        network(true);
    }
}
