/*
 * Shows a web page in a WebView, taking the URL from the INTENT_STRING extra and the title from
 * INTENT_KEY. onCreate sets the layout, then runs initTitle, bindViews and initViews; the back
 * listener set in initTitle reads webView only when clicked, after bindViews has assigned it. Both
 * the title back button and the hardware back key step back through the page history before
 * closing, and a "关闭" button appears once history exists so the user can leave at once. Loading
 * progress drives a progress bar that hides at 100.
 */
package com.briveto.paigong.modules.independent;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.util.TraceLog;
import com.briveto.paigong.views.TitleBar;

import java.lang.reflect.InvocationTargetException;

@SuppressLint("SetJavaScriptEnabled")
public class WebShowActivity extends BaseActivity {

	private WebView webView;
	ProgressBar progressBar;
	String url;
	TitleBar titleBar;

	private void bindViews() {
		webView = (WebView) findViewById(R.id.webview);
		progressBar = (ProgressBar) findViewById(R.id.progress);
	}

	private void initTitle() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		String title = getIntent().getStringExtra("INTENT_KEY");
		titleBar.setBackClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					finish();
				}
			}
		});
		titleBar.setTitle(title);
	}

	@SuppressLint("NewApi")
	private void initViews() {
		// Without a network connection, or with an empty URL, nothing is loaded and only a toast
		// is shown.
		if (AppUtils2.isNetworkConnected(this)) {
			url = getIntent().getStringExtra("INTENT_STRING");
			if (!TextUtils.isEmpty(url)) {
				TraceLog.logTrace("访问的网址是：  " + url);

				webView.setWebChromeClient(new ProgressWebChromeClient());
				// Starts hidden; onProgressChanged shows it once loading reports a value under
				// 100.
				progressBar.setVisibility(View.GONE);

				webView.setWebViewClient(new WebViewClient() {

					@Override
					public void onPageStarted(WebView view, String url, Bitmap favicon) {
						super.onPageStarted(view, url, favicon);
						// Checked again at every page start, since history grows as links are
						// followed; on the first page there is no history, so the close button
						// stays hidden.
						if (webView.canGoBack()) {
							titleBar.showLeftButton("关闭", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									finish();
								}
							});
						} else {
							titleBar.hideLeftButton();
						}
					}
				});
				webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
				webView.getSettings().setJavaScriptEnabled(true);
				webView.getSettings().setLoadWithOverviewMode(true);
				webView.getSettings().setUseWideViewPort(true);
				webView.getSettings().setPluginState(WebSettings.PluginState.ON);
				webView.getSettings().setAllowFileAccess(true);
				webView.getSettings().setDomStorageEnabled(true);
				webView.loadUrl(url);

				if (webView.canGoBack()) {
					titleBar.showLeftButton("关闭", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finish();
						}
					});
				} else {
					titleBar.hideLeftButton();
				}
			} else {
				toast("打开失败，请稍后重试.");
			}
		} else {
			toast("没有网络，请检查您的网络配置");
		}
	}

	class ProgressWebChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int progress) {
			progressBar.setProgress(progress);
			// Any value below 100 shows the bar again, so a new navigation after a finished one
			// displays progress.
			if (progress == 100) {
				progressBar.setVisibility(View.GONE);
			} else {
				if (progressBar.getVisibility() == View.GONE) {
					progressBar.setVisibility(View.VISIBLE);
				}
			}
			super.onProgressChanged(view, progress);
		}
	}

	public void WebShowClick(View view) {
		view.getId();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_webshow);

		initTitle();
		bindViews();
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Pauses the WebView by looking up onPause by name; any failure is printed and
			// otherwise ignored.
			webView.getClass().getMethod("onPause").invoke(webView, (Object[]) null);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key while the page history allows going back; otherwise the default
		// handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
