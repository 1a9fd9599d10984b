/*
 * Closes the AvatarPopupWindow it was built with on any click of the view it is attached to.
 */
package com.fennotix.wonder_3.activity.mine;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
	
	final AvatarPopupWindow dialog;
	
	DialogDismissClickListener(AvatarPopupWindow dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
