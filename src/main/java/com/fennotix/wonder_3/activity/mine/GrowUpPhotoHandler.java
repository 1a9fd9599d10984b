/*
 * Updates GrowUpPhotoActivity's photo list after a page load. Codes 200, 504 and 505 each notify
 * photoAdapter. Every message, whatever its code, then ends the pull-to-refresh state and closes
 * the loading dialog.
 */
package com.fennotix.wonder_3.activity.mine;

import android.os.Handler;
import android.os.Message;

class GrowUpPhotoHandler extends Handler {

	final GrowUpPhotoActivity activity;

	GrowUpPhotoHandler(GrowUpPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			activity.photoAdapter.notifyDataSetChanged();
			break;
		case 504:
			activity.photoAdapter.notifyDataSetChanged();
			break;
		case 505:
			activity.photoAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
		activity.photoList.onRefreshComplete(); // 下拉刷新和上拉加载完成后调用此方法恢复原状
		activity.loadingDialog.dismiss();
	}
}
