/*
 * Cancels the sex choice in AddBaoBaoActivity. It writes sexValue, the value last stored by the
 * male or female listener, back into sexText, toasts, and closes avatarPopup.
 */
package com.fennotix.wonder_3.activity.mine;

import android.view.View;
import android.widget.Toast;

class GenderCancelClickListener implements android.view.View.OnClickListener{

	final AddBaoBaoActivity activity;
	GenderCancelClickListener(AddBaoBaoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.sexText.setText(activity.sexValue);
		Toast.makeText(activity.getApplicationContext(), " 取消",
				Toast.LENGTH_SHORT).show();
		activity.avatarPopup.dismiss();
	}

}
