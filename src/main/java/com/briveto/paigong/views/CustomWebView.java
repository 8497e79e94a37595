package com.briveto.paigong.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.briveto.paigong.modules.independent.RequestFactory;

/**
 * Shows the server's rich-text fields. Relative image paths resolve against the server, and
 * images are scaled down to the screen width.
 */
public class CustomWebView extends WebView {

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadContent(String html) {
        String body = TextUtils.isEmpty(html) ? "" : html;
        String page = "<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,user-scalable=no\">"
                + "<style>img{max-width:100%;height:auto;}body{margin:8px;word-wrap:break-word;}</style>"
                + "</head><body>" + body + "</body></html>";
        loadDataWithBaseURL(RequestFactory.baseUrl, page, "text/html", "utf-8", null);
    }
}
