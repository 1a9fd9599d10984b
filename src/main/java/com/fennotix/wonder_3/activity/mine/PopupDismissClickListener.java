/*
 * Closes the PhotoSelectPopup it was built with when that popup's cancel button is clicked.
 */
package com.fennotix.wonder_3.activity.mine;

import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {
	
	final PhotoSelectPopup popup;
	
	PopupDismissClickListener(PhotoSelectPopup popup) {
		this.popup = popup;
	}
	@Override
	public void onClick(View v) {
		popup.dismiss();
		
	}
}
