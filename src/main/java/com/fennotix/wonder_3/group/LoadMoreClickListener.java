/*
 * Handles taps on the group page title. A single tap does nothing. A double tap scrolls the inner
 * list to row 0, unless firstVisible says it is already at the top.
 */
package com.fennotix.wonder_3.group;

import android.view.View;

import com.fennotix.wonder_3.activity.info.ClickCallback;

/**
 * 双击标题回到列表顶部
 */
class LoadMoreClickListener implements ClickCallback {
	final WdGroupFragment parentFragment;

	LoadMoreClickListener(WdGroupFragment pageHandler) {
		this.parentFragment = pageHandler;
	}

	@Override
	public void onSingleClick(View view) {
	}

	@Override
	public void onDoubleClick(View view) {
		if (parentFragment.firstVisible > 0) {
			parentFragment.listView.getRefreshableView().setSelection(0);
		}
	}
}
