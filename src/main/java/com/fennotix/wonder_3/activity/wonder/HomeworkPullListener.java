/*
 * Serves both pull gestures of the homework list. Pulling down stamps the header with the current
 * date and time, sets its labels and reloads page 1. Pulling up sets the footer labels and
 * requests page pageNo + 1. When that load ends in code 500 or 504, HomeworkHandler steps pageNo
 * back so the same page is requested again.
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
class HomeworkPullListener implements PullRefreshListener {

	final HomeworkActivity activity;

	HomeworkPullListener(HomeworkActivity context) {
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
		LoadingLayout startLayout = activity.refreshList.getLoadingLayout(true, false);
		startLayout.setPullLabel("下拉刷新...");
		startLayout.setRefreshingLabel("正在刷新...");
		startLayout.setReleaseLabel("下拉刷新...");
		// pageNo is left unchanged here; only pull-up moves it.
		activity.loadPage(1, true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		LoadingLayout endLayout = activity.refreshList.getLoadingLayout(false, true);
		endLayout.setPullLabel("加载数据...");
		endLayout.setRefreshingLabel("正在加载...");
		endLayout.setReleaseLabel("正在加载数据...");

		// Pre-increment stores the new page before the call, e.g. pageNo 2 becomes 3 and page 3 is
		// requested.
		activity.loadPage(++activity.pageNo, true);

	}

}
