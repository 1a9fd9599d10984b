/*
 * Shows the page at the "url" extra in a WebView with a thin load-progress bar, titled from the
 * "title" extra. A title of "商品详情" hides the title bar. Otherwise a non-empty title is shown, and
 * a null or empty one leaves the default. The back key steps back through page history, except on
 * the "意见反馈" page, where it closes the screen.
 */
package com.fennotix.wonder_3.activity.arbook;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.base.BaseTitleActivity;

/**
 * 加壳显示网页,如商品详情网页、意见反馈
 */
public class HtmlActivity extends BaseTitleActivity {
	
	private static final String tag = HtmlActivity.class.getSimpleName();

	private WebView webView;
	ProgressBar pbar;
	
	private String url;
	private String title;
	
	public static final String URL = "url";
	public static final String TITLE = "title";
	
	private void initData() {
		url = getIntent().getStringExtra(URL);
		title = getIntent().getStringExtra(TITLE);
		// TextUtils.equals accepts null, so a missing title extra skips this branch and also fails
		// the non-empty check below.
		if(TextUtils.equals(title, "商品详情")) {
			hideTitleBar();
		} else {
			if(title != null && !title.isEmpty()) {
				setTitle(title);
			}
		}
	}

	private void initView() {
		pbar = (ProgressBar) findViewById(R.id.pbar);
		webView = (WebView) findViewById(R.id.webView);
		
		WebSettings webSettings = webView.getSettings();
		// JavaScript runs, but pages loaded from file URLs cannot read other files or reach other
		// origins.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setAllowFileAccessFromFileURLs(false);
		webSettings.setAllowUniversalAccessFromFileURLs(false);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(false);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				pbar.setProgress(newProgress);
				// The bar stays visible while loading and is hidden only once progress reaches
				// 100.
				if (newProgress == 100) {//load complete
					pbar.setVisibility(View.GONE);
				} else {
					pbar.setVisibility(View.VISIBLE);
				}
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}
		});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_html);
		showBackwardView(true);
		
		initData();
		initView();
		
		webView.loadUrl(url);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			// The feedback page closes at once instead of stepping back through its history.
			if(TextUtils.equals(title, "意见反馈")) {
				finish();
			} else {
				webView.goBack();
			}
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			// With no history left, the screen finishes and returns false, so the key event is not
			// reported as consumed.
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
