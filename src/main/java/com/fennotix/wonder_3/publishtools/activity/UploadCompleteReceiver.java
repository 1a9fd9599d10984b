/*
 * Receives broadcasts for UpLoadService and sets its ready flag to false only when the action
 * equals load_ok; any other action, null included, is ignored.
 */
package com.fennotix.wonder_3.publishtools.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

 class UploadCompleteReceiver extends BroadcastReceiver {

	final UpLoadService service;

	UploadCompleteReceiver(final UpLoadService upLoadService) {
		super();
		service = upLoadService;
	}
	
	@Override
	public void onReceive(final Context context, final Intent intent) {
		if (TextUtils.equals(intent.getAction(), "load_ok")) {
			service.ready = false;
		}
	}
}
