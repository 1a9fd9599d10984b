/*
 * Closes the dialog whose button was pressed; nothing else happens on that click.
 */
package com.fennotix.wonder_3.group;

import android.content.DialogInterface;

/**
 * 扫描结果提示框的确定按钮
 */
class MessageDialogListener implements DialogInterface.OnClickListener {
	final DiscoverFragment fragment;

	MessageDialogListener(DiscoverFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
