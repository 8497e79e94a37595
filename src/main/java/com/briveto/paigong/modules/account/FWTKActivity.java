package com.briveto.paigong.modules.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.BaseSingleResult;
import com.briveto.paigong.entity.InfoDetailEntity;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.views.CustomWebView;
import com.briveto.paigong.views.TitleBar;

/**
 * 服务条款 / 用户隐私声明: article "101". Started with needAgree true it shows an agree button that
 * returns RESULT_OK to request 122; back closes without a result.
 */
public class FWTKActivity extends BaseActivity {
    TitleBar titleBar;
    CustomWebView contentWebView;
    View agreeButton;

    public static void start(Activity activity, boolean needAgree) {
        Intent intent = new Intent(activity, FWTKActivity.class);
        intent.putExtra("INTENT_KEY", needAgree);
        if (needAgree) {
            activity.startActivityForResult(intent, ActivityNavigator.REQUEST_CODE_122);
        } else {
            activity.startActivity(intent);
        }
    }

    private void loadTerms() {
        DialogUtils.showDefaultProgress(this);
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildArticleDetailRequest("101"),
                new NormalStringInterface() {
                    @Override
                    public void click(String returnData) {
                        DialogUtils.dismissProgress();
                        Base base = GsonUtils.createGson().fromJson(returnData, Base.class);
                        if (base.success()) {
                            BaseSingleResult<InfoDetailEntity> result = GsonUtils.createGson().fromJson(returnData,
                                    InfoDetailEntity.class);
                            titleBar.setTitle(result.data.article_name);
                            contentWebView.loadContent(result.data.detail);
                        } else {
                            toast(base.info);
                        }
                    }
                });
    }

    public void FWTKClick(View view) {
        if (view.getId() == R.id.layout_fwtk_agree) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fwtk);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("用户隐私声明");
        contentWebView = (CustomWebView) findViewById(R.id.layout_fwtk_content);
        agreeButton = findViewById(R.id.layout_fwtk_agree);
        agreeButton.setVisibility(getIntent().getBooleanExtra("INTENT_KEY", false) ? View.VISIBLE : View.GONE);
        loadTerms();
    }
}
