/*
 * Pages the group list. Pulling down stamps the last-updated label with the current time, resets
 * pageNumber to 1 and reloads page 1 with the flag set. Pulling up asks for the next page.
 */
package com.fennotix.wonder_3.group;

import android.text.format.DateUtils;

import com.fennotix.wonder_3.widget.pullrefreshview.PullRefreshListener;
import com.fennotix.wonder_3.widget.pullrefreshview.PullToRefreshBase;

/**
 * 下拉刷新第一页，上拉加载下一页
 */
class PullRefreshHandler implements PullRefreshListener {
	final WdGroupFragment parentFragment;

	PullRefreshHandler(WdGroupFragment pageHandler) {
		this.parentFragment = pageHandler;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		String label = DateUtils.formatDateTime(parentFragment.hostActivity, System.currentTimeMillis(), 524305);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		parentFragment.refreshCount++;
		parentFragment.pageNumber = 1;
		parentFragment.loadGroups(1, true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		parentFragment.loadCount++;
		// Pre-increment: with pageNumber at 1 this requests page 2, and pageNumber then stays 2.
		parentFragment.loadGroups(++parentFragment.pageNumber, false);
	}
}
