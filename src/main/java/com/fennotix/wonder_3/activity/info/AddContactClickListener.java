/*
 * Popup-menu click handler that opens AddFriendActivity from the contact screen, then dismisses
 * the popup and clears its field so the screen keeps no stale reference.
 */
package com.fennotix.wonder_3.activity.info;

import android.content.Intent;
import android.util.Log;
import android.view.View;

class AddContactClickListener implements View.OnClickListener {
	final ContactActivity activity;

	AddContactClickListener(ContactActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		Log.e("ContactActivity", "添加联系人");
		Intent intent = new Intent(this.activity.activity,
				AddFriendActivity.class);
		this.activity.startActivity(intent);
		this.activity.menuPopup.dismiss();
		this.activity.menuPopup = null;
	}
}
