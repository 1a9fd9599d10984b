/*
 * Sets AddBaoBaoActivity's sex field to male on click. It records the value in sexValue so a later
 * cancel can put it back, toasts the choice and closes avatarPopup.
 */
package com.fennotix.wonder_3.activity.mine;

import android.view.View;
import android.widget.Toast;

class MaleClickListener2 implements android.view.View.OnClickListener{

	final AddBaoBaoActivity activity;
	MaleClickListener2(AddBaoBaoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.sexText.setText("男");
		activity.sexValue = activity.sexText.getText().toString();
		Toast.makeText(activity.getApplicationContext(), "男",
				Toast.LENGTH_SHORT).show();
		activity.avatarPopup.dismiss();
	}
}
