package com.fennotix.wonder_3.group;

import android.content.DialogInterface;

/**
 * 取消点击事件监听
 *
 */
class CancelClickListener implements DialogInterface.OnClickListener {

	final DeleteClickListener deleteClickListener;

	CancelClickListener(DeleteClickListener deleteClickListener) {
		this.deleteClickListener = deleteClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
