/*
 * Copies the activity's current userAccount into phoneText and closes avatarPopup, without sending
 * anything.
 */
package com.fennotix.wonder_3.activity.mine;

import android.view.View;

class GenderConfirmListener implements android.view.View.OnClickListener{
	
	final EditInformationActivity activity;
	
	GenderConfirmListener(EditInformationActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.phoneText.setText(activity.userAccount);
		activity.avatarPopup.dismiss();
	}

}
