/*
 * Writes the top visible row into the fragment's firstVisible on every scroll callback. The title
 * double-tap reads that value; scroll state changes are ignored.
 */
package com.fennotix.wonder_3.group;

import android.widget.AbsListView;

/**
 * 记录列表第一个可见的位置
 */
class ListScrollListener implements AbsListView.OnScrollListener {
	final WdGroupFragment parentFragment;

	ListScrollListener(WdGroupFragment pageHandler) {
		this.parentFragment = pageHandler;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		parentFragment.firstVisible = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
