/*
 * Creates a loading dialog, stores it as sendingDialog and starts the image upload on
 * AddRemindActivity; AddRemindHandler dismisses that same dialog when the result arrives.
 */
package com.fennotix.wonder_3.publishtools.activity;

import android.view.View;

import com.fennotix.wonder_3.widget.LoadingDialog;

class RequestDataClickListener implements android.view.View.OnClickListener {

	final AddRemindActivity activity;

	RequestDataClickListener(final AddRemindActivity addremindactivity) {
		activity = addremindactivity;
	}

	@Override
	public void onClick(final View view) {
		activity.sendingDialog = new LoadingDialog(activity.activity2, "正在请求数据...");
		activity.uploadImages();
	}
}
