/*
 * Stores "女" in userAccount and passes the same value to submitField. EditInformationHandler reads
 * userAccount when the update succeeds.
 */
package com.fennotix.wonder_3.activity.mine;

import android.view.View;

class FemaleClickListener implements android.view.View.OnClickListener{
	final EditInformationActivity activity;
	FemaleClickListener(EditInformationActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.userAccount = "女";
		activity.submitField("女");
	}
}
