/*
 * Camera button of PhotoPopupWindow: starts the owner activity's photo capture, then closes the
 * popup.
 */
package com.fennotix.wonder_3.publishtools.activity;

import android.view.View;

class CapturePhotoClickListener implements android.view.View.OnClickListener {

	final PhotoPopupWindow popup;

	CapturePhotoClickListener(final PhotoPopupWindow photoPopupWindow) {
		this.popup = photoPopupWindow;
	}

	@Override
	public void onClick(final View view) {
		popup.owner.takePhoto();
		popup.dismiss();
	}
}
