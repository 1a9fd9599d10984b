package com.fennotix.wonder_3.group;

import android.content.DialogInterface;

import com.fennotix.wonder_3.network.InfoDeleteClient;
import com.fennotix.wonder_3.model.find.FeedItem;

/**
 * 确定点击事件监听
 *
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
	private final int position;
	final DeleteClickListener deleteClickListener;

	DeleteConfirmListener(DeleteClickListener deleteClickListener, int position) {
		this.deleteClickListener = deleteClickListener;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		InfoDeleteClient client = new InfoDeleteClient(
				deleteClickListener.parentFragment.hostActivity,
				deleteClickListener.parentFragment.uploadHandler,
				deleteClickListener.parentFragment.userId,
				((FeedItem) deleteClickListener.parentFragment.groups.get(position)).getFid(),
				position);
		client.setBaseControlInterface(client);
		client.postRequestParamsContext();
		deleteClickListener.parentFragment.selectedPage = position;
	}
}
