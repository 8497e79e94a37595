/*
 * Loads one article by id and shows its title, date, source and body in a CustomWebView. onCreate
 * sets the layout, wires the back button, binds the views and reads the id; a non-empty id starts
 * a request. The JSON response is parsed twice, first as a status envelope and then as the detail
 * entity, before fillViews writes the fields. Both the title-bar back button and the system back
 * key set RESULT_OK before closing, and each resume with a valid id requests the article again.
 */
package com.briveto.paigong.modules.independent;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.BaseSingleResult;
import com.briveto.paigong.entity.InfoDetailEntity;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.views.CustomWebView;
import com.briveto.paigong.views.TitleBar;
import com.umeng.socialize.UMShareAPI;

/**
 * 文章详情
 */

public class InfoArticleDetailActivity extends BaseActivity {
    TitleBar titleBar;
    TextView titleView;
    TextView dateView;
    TextView pageViewsView;
    TextView sourceView;
    CustomWebView contentWebView;

    String articleId;
    private InfoDetailEntity detail;
    int requestType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_info_article_detail);
        initTitle();
        bindViews();
        parseIntent();
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.info_titlename);
        dateView = (TextView) findViewById(R.id.info_date_date);
        pageViewsView = (TextView) findViewById(R.id.info_page_views);
        sourceView = (TextView) findViewById(R.id.info_source);
        contentWebView = (CustomWebView) findViewById(R.id.info_content);
    }

    /**
     * Shows a progress dialog that the response callback dismisses before it checks the status.
     */
    private void loadDetail(String id) {
        DialogUtils.showDefaultProgress(this);
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildArticleDetailRequest(id),
                new NormalStringInterface() {
                    @Override
                    public void click(String returnData) {
                        // The first parse only reads success and message; the full parse to the
                        // detail type happens only when success is true, otherwise the server
                        // message is toasted.
                        Base base = GsonUtils.createGson().fromJson(returnData, Base.class);
                        DialogUtils.dismissProgress();
                        if (base.success()) {
                            BaseSingleResult result = GsonUtils.createGson().fromJson(returnData,
                                    InfoDetailEntity.class);
                            detail = (InfoDetailEntity) result.data;
                            fillViews();
                        } else
                            toast(base.message());
                    }
                });
    }

    private void parseIntent() {
        articleId = getIntent().getStringExtra("INTENT_ID");
        // An empty or missing id stops here with a toast and no request, so the views stay blank
        // and onResume also skips loading.
        if (TextUtils.isEmpty(articleId)) {
            toast("参数错误!请重试!");
            return;
        }
        // For the id "101" the date, view-count and source rows are hidden; the title and body
        // still load.
        if ("101".equals(articleId)) {
            dateView.setVisibility(View.GONE);
            pageViewsView.setVisibility(View.GONE);
            sourceView.setVisibility(View.GONE);
        }
        initViews();
    }

    /**
     * Called from loadDetail right after detail is assigned from the parsed response.
     */
    private void fillViews() {
        titleView.setText(detail.article_name);
        dateView.setText(detail.update_time);
        sourceView.setText(detail.pub_username);
        contentWebView.loadContent(detail.detail);
    }


    //初始化标题栏
    private void initTitle() {
        // This lookup needs the layout set by setContentView, which onCreate does first; hideTitle
        // leaves the bar without a title, and the back click returns RESULT_OK with no data.
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.hideTitle();
        titleBar.setBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private void initViews() {
        loadDetail(articleId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so the Umeng share SDK can complete its own callbacks for
        // this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set before super so the result is in place when the activity finishes.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // titleBar is non-null only after onCreate has run initTitle; with a valid id, each
        // resume, including the first one right after onCreate, issues another detail request.
        if (titleBar != null && !TextUtils.isEmpty(articleId))
            initViews();
    }
}
