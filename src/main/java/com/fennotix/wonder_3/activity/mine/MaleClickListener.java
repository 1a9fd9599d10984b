/*
 * Stores "男" in userAccount and passes the same value to submitField. EditInformationHandler reads
 * userAccount when the update succeeds.
 */
package com.fennotix.wonder_3.activity.mine;

import android.view.View;

class MaleClickListener implements android.view.View.OnClickListener{
	final EditInformationActivity activity;
	MaleClickListener(EditInformationActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		//修改性别
		activity.userAccount = "男";
		activity.submitField("男");
	}
}
