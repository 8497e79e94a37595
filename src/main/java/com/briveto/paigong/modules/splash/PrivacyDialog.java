/*
 * Shows a privacy consent dialog that neither the back key nor an outside tap can close. The agree
 * and disagree buttons each dismiss it and then run their callback. b() inflates dialog_privacy,
 * keeps its views in fields and sends the three buttons to onClick. c() then uses those fields to
 * fill in the consent text and set up the WebView. A red, clickable part of the text opens
 * FWTKActivity. btnLeft and a back press inside the WebView switch the dialog back to the
 * scrolling text.
 */
package com.briveto.paigong.modules.splash;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.briveto.paigong.R;
import com.briveto.paigong.modules.account.FWTKActivity;
import com.briveto.paigong.util.AppUtils2;

public class PrivacyDialog extends e.h.b.f.e.a_2<e.h.b.f.a_2> implements View.OnClickListener {
    TextView contentText, leftButton;
    ProgressBar progressBar;
    ScrollView scrollView;
    RelativeLayout webViewLayout;
    WebView webView;
    boolean agreed;
    private Activity activity;
    /**
     * Both are called with no null check, so a null callback throws when its button is tapped.
     */
    SplashCallback agreeCallback, disagreeCallback;

    public PrivacyDialog(Activity activity, SplashCallback agreeCallback, SplashCallback disagreeCallback) {
        super(activity);
        this.activity = activity;
        this.agreeCallback = agreeCallback;
        this.disagreeCallback = disagreeCallback;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * true starts FWTKActivity with false. false shows the text, hides the web layout and makes
     * btnLeft invisible, so it keeps its space in the layout.
     */
    private void showPage(boolean agree) {
        if (agree) {
            FWTKActivity.start(activity, false);
        } else {
            scrollView.setVisibility(View.VISIBLE);
            webViewLayout.setVisibility(View.GONE);
            leftButton.setVisibility(View.INVISIBLE);
        }
    }

    private void initWebView() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        WebSettings websettings = webView.getSettings();
        websettings.setJavaScriptEnabled(true);
        websettings.setLightTouchEnabled(true);
        websettings.setJavaScriptCanOpenWindowsAutomatically(true);     //支持通过JS打开新窗口
        websettings.setDomStorageEnabled(true);                        //设置适应Html5
        websettings.setSupportZoom(true);       //支持缩放
        websettings.setDisplayZoomControls(true); // support zoom buttons
        websettings.setUseWideViewPort(true);
        websettings.setLoadWithOverviewMode(true);
        websettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        websettings.setAllowFileAccess(true);
        websettings.setAllowFileAccessFromFileURLs(true);
        websettings.setAllowUniversalAccessFromFileURLs(true);
        // Page text is drawn at twice its normal size.
        websettings.setTextZoom(200);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                progressBar.setVisibility(View.VISIBLE);
            }
        });
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // A back press is consumed only while the WebView has history, and it then swaps
                // to the text instead of going back a page. Otherwise the key is passed on.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                        if (webView.canGoBack()) {
                            showPage(false);
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }

    private void initPrivacyText() {
        SpannableString spannableString = new SpannableString(
                "亲，感谢您对" + AppUtils2.getAppName() + "一直以来的信任!\n" +
                        "我们依据最新的监管要求更新了" + AppUtils2.getAppName() + "《用户协议和隐私权政策》，特向您说明如下：\n" +
                        "1.为向您提供交易相关基本功能，我们会收集、使用必要的信息；\n" +
                        "2.基于您的授权我们可能会获取您的位置等信息，您有权拒绝或取消授权；\n" +
                        "3.我们会采取业界先进的安全措施保护您的信息安全；\n" +
                        "4.未经您同意，我们不会从第三方处获取，共享或向其提供您的信息；\n" +
                        "5.您可以查询、更正、删除您的个人信息，我们也提供账户注销的渠道。");
        // The offsets are fixed. With a three-character app name, the 《用户协议和隐私权政策》 title starts at
        // 6 + 3 + 9 + 14 + 3 = 35, and its 12 characters end before 47. A name of another length
        // shifts the title relative to this range.
        spannableString.setSpan(new NoUnderlineClickableSpan() {
            @Override
            public void onClick(View widget) {
                showPage(true);

            }
        }, 35, 47, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This uses the same range as the click span, so the two must change together.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#DB3F35")), 35, 47,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight stops a tap on the link from painting a coloured background.
        contentText.setHighlightColor(activity.getResources().getColor(
                android.R.color.transparent));
        contentText.setText(spannableString);
        // Without LinkMovementMethod, the ClickableSpan receives no taps.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * c() reads contentText, webView and progressBar, which are set here, so they are null until
     * this has run.
     */
    @Override
    public View b() {
        b(0.7f);
        c(0.8f);

        View view = View.inflate(activity, R.layout.dialog_privacy, null);
        contentText = (TextView) view.findViewById(R.id.tv_content);
        webView = view.findViewById(R.id.webView);
        scrollView = view.findViewById(R.id.scroll_content);
        webViewLayout = view.findViewById(R.id.rll_webView);
        progressBar = view.findViewById(R.id.progressBar);
        leftButton = view.findViewById(R.id.btnLeft);
        leftButton.setOnClickListener(this);
        view.findViewById(R.id.tv_agree).setOnClickListener(this);
        view.findViewById(R.id.tv_disAgree).setOnClickListener(this);
        return view;
    }

    @Override
    public void c() {
        initPrivacyText();
        initWebView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLeft:
                showPage(false);
                break;
            case R.id.tv_agree:
                // For both answers, dismiss is called before the callback runs.
                dismiss();
                agreeCallback.callback();
                break;
            case R.id.tv_disAgree:
                dismiss();
                disagreeCallback.callback();
                break;
        }
    }
}
