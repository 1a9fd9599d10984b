/*
 * Cancels the dialog whose button it is attached to, which also fires that dialog's cancel
 * listener if one is set.
 */
package com.fennotix.wonder_3.activity.mine;

import android.content.DialogInterface;

class MineSettingDialogCancelListener implements
		android.content.DialogInterface.OnClickListener {

	final MineSettingActivity activity;
	MineSettingDialogCancelListener(MineSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		dialog.cancel();
	}
}
