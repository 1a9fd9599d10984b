package com.fennotix.wonder_3.group;

import android.app.AlertDialog;
import android.view.View;

import com.fennotix.wonder_3.adapter3.ItemClickCallback;
import com.fennotix.wonder_3.model.find.FeedItem;

/**
 * 点击删除监听器
 *
 */
class DeleteClickListener implements ItemClickCallback {
	final WdGroupFragment parentFragment;

	DeleteClickListener(WdGroupFragment pageHandler) {
		this.parentFragment = pageHandler;
	}

	@Override
	public void onItemClick(View view, int position) {
		if (!((FeedItem) parentFragment.groups.get(position)).isBusy()) {
			new AlertDialog.Builder(parentFragment.hostActivity)
					.setTitle("  旺豆")
					.setMessage("是否要删除此说说")
					.setPositiveButton("确定", new DeleteConfirmListener(this, position))  // 设置确定按钮
					.setNegativeButton("取消", new CancelClickListener(this)).create().show(); // 显示

		}
	}
}
