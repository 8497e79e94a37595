package com.briveto.paigong.modules.independent;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.entity.ArticleDetailEntity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.BaseSingleResult;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.views.CustomWebView;
import com.briveto.paigong.views.TitleBar;

/**
 * One article (宝典 or help), by the id in INTENT_ID.
 */
public class ArticleDetailActivity extends BaseActivity {
    TitleBar titleBar;
    TextView titleView;
    TextView dateView;
    TextView sourceView;
    CustomWebView contentWebView;

    private void bindViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("文章详情");
        titleView = (TextView) findViewById(R.id.info_titlename);
        dateView = (TextView) findViewById(R.id.info_date_date);
        sourceView = (TextView) findViewById(R.id.info_source);
        findViewById(R.id.info_page_views).setVisibility(View.GONE);
        contentWebView = (CustomWebView) findViewById(R.id.info_content);
    }

    private void loadDetail(String id) {
        DialogUtils.showDefaultProgress(this);
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildArticleInfoRequest(id),
                new NormalStringInterface() {
                    @Override
                    public void click(String returnData) {
                        DialogUtils.dismissProgress();
                        Base base = GsonUtils.createGson().fromJson(returnData, Base.class);
                        if (base.success()) {
                            BaseSingleResult<ArticleDetailEntity> result = GsonUtils.createGson().fromJson(returnData,
                                    ArticleDetailEntity.class);
                            ArticleDetailEntity detail = result.data;
                            titleView.setText(detail.article_name);
                            dateView.setText(detail.update_time);
                            sourceView.setText(detail.pub_username);
                            contentWebView.loadContent(detail.article_detail);
                        } else {
                            toast(base.info);
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_info_article_detail);
        bindViews();
        String articleId = getIntent().getStringExtra("INTENT_ID");
        if (TextUtils.isEmpty(articleId)) {
            toast("参数错误!请重试!");
            return;
        }
        loadDetail(articleId);
    }
}
