/*
 * Hosts an HTML5WebView as the whole screen and picks the page and title from the launching
 * intent's "type" extra, or restores the view's saved state when the activity is recreated. The
 * web view's lifecycle follows the activity's: it pauses and resumes with it, stops loading on
 * stop, is released on destroy, and its history is saved into the instance bundle. The back key
 * walks the page history before it leaves the screen. A JavaScript bridge named "myjs" is attached
 * on every creation.
 */
package com.fennotix.wonder_3.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.fennotix.wonder_3.activity.base.BaseTitleActivity;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.widget.HTML5WebView;

public class HTML5WebActivity extends BaseTitleActivity {
	private String url = "";
	private HTML5WebView webView;
	private String title;
	private String createId;
	private String createName;
	private String createAvatar;

	/**
	 * Only the three fixed types set a title here; any other type is treated as a detail page
	 * whose title comes from the intent and whose type and id go into the query string, so type
	 * "notice" with id "7" ends the URL with "&type=notice&id=7". The "cteate_*" extras are read
	 * only on that branch.
	 */
	private void parseIntent() {
		Intent mIntent = getIntent();
		String mType = mIntent.getStringExtra("type");
		if (mType.equals("scanbro")) {
			title = "扫一扫";
			url = mIntent.getStringExtra("Scan_Url");
		} else if (mType.equals("aboutme")) {
			title = "关于我们";
			url = "http://portal.school.example:9700/page/wonder/about_us.aspx?device=android&app_type=parent";
		} else if (mType.equals("feedback")) {
			title = "意见反馈";
			url = "http://portal.school.example:9700/page/wonder/feed_back.aspx?device="
					+ "android&app_type=parent&pid=" + UserInfoCache.getPid(this);
		} else {
			String mId = mIntent.getStringExtra("id");
			title = mIntent.getStringExtra("title");
			createId = mIntent.getStringExtra("cteate_id");
			createName = mIntent.getStringExtra("cteate_name");
			createAvatar = mIntent.getStringExtra("cteate_avatar");
			url = "http://portal.school.example:9700/page/wonder/detail.aspx?device="
					+ "android" + "&type=" + mType + "&id=" + mId;
		}
		this.setTitle(title);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		webView = new HTML5WebView(this);
		showBackwardView(true);
		if (savedInstanceState != null) {
			webView.restoreState(savedInstanceState);
		} else {
			parseIntent();
			webView.loadUrl(url);
		}
		// The bridge is registered on both paths, after restoreState or loadUrl, so restored pages
		// can reach the activity too.
		webView.addJavascriptInterface(new HTML5WebActivityRef(this), "myjs");
		setContentView(webView.getLayout());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			webView.release();
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// The back key goes back in the page history while there is any; after that it falls
		// through to the base key handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			super.onPause();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	protected void onPause() {
		super.onPause();
		if (webView != null) {
			webView.onPause();
		}
	}

	protected void onResume() {
		super.onResume();
		if (webView != null) {
			webView.onResume();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		webView.saveState(outState);
	}

	@Override
	public void onStop() {
		super.onStop();
		webView.stopLoading();
	}

}
