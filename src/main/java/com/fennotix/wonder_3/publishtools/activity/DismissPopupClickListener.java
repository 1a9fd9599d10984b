/*
 * Cancel button of PhotoPopupWindow: closes the popup without starting the camera or the album
 * chooser.
 */
package com.fennotix.wonder_3.publishtools.activity;

import android.view.View;

class DismissPopupClickListener implements android.view.View.OnClickListener {

	final PhotoPopupWindow popup;

	DismissPopupClickListener(final PhotoPopupWindow photoPopupWindow) {
		this.popup = photoPopupWindow;
	}

	@Override
	public void onClick(final View view) {
		popup.dismiss();
	}
}
