/*
 * Handles the result of a publish from PublishWonderActivity: the loading dialog is dismissed for
 * every message, then code 200 shows a success toast, clears the temp images in preferences and
 * memory and finishes, while codes 504 and 500 only show a failure toast.
 */
package com.fennotix.wonder_3.publishtools.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class PublishWonderHandler extends Handler {

	final PublishWonderActivity activity;

	PublishWonderHandler(final PublishWonderActivity publishWonderActivity) {
		super();
		activity = publishWonderActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.loadingDialog.dismiss();
		switch (msg.what) {
		case 200:
			Toast.makeText(activity, "发送成功", Toast.LENGTH_SHORT).show();
			activity.clearTempImagesPref();
			activity.tempImages.clear();
			activity.finish();
			break;
		case 504:
			Toast.makeText(activity, "发送失败", Toast.LENGTH_SHORT).show();
			break;
		case 500:
			Toast.makeText(activity, "发送失败", Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
