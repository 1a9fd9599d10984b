/*
 * Serves both pull gestures of the school info list. Pulling down stamps the header with the
 * current date and time, sets its labels and reloads page 1. Pulling up sets the footer labels and
 * advances the activity's pageNo to request the next page.
 */
package com.fennotix.wonder_3.activity.wonder;

import android.text.format.DateUtils;

import com.fennotix.wonder_3.widget.pullrefreshview.LoadingLayout;
import com.fennotix.wonder_3.widget.pullrefreshview.PullRefreshListener;
import com.fennotix.wonder_3.widget.pullrefreshview.PullToRefreshBase;

/**
 * 下拉刷新、上滑加载监听器
 * 
 */
class SchInfoPullListener implements PullRefreshListener {

	final SchInfoActivity activity;

	SchInfoPullListener(SchInfoActivity context) {
		activity = context;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		String label = DateUtils.formatDateTime(
				activity.getApplicationContext(),
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		LoadingLayout startLayout = activity.listView.getLoadingLayout(true, false);
		startLayout.setPullLabel("下拉刷新...");
		startLayout.setRefreshingLabel("正在刷新...");
		startLayout.setReleaseLabel("下拉刷新...");
		// Page 1 is requested directly; pull-down does not change pageNo.
		activity.loadPage(1, true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		LoadingLayout endLayout = activity.listView.getLoadingLayout(false, true);
		endLayout.setPullLabel("加载数据...");
		endLayout.setRefreshingLabel("正在加载...");
		endLayout.setReleaseLabel("正在加载数据...");

		// pageNo is raised before the call, e.g. from 1 to 2, and page 2 is requested.
		activity.loadPage(++activity.pageNo, true);

	}

}
