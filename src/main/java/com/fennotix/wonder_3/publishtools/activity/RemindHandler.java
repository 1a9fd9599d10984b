/*
 * Handles the send result for AddRemindActivity on the main thread. A 200 clears the stored and
 * in-memory photos and the cache, then closes the screen; 500 and 504 show a failure message and
 * leave the screen open.
 */
package com.fennotix.wonder_3.publishtools.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class RemindHandler extends Handler {

	final AddRemindActivity activity;

	RemindHandler(AddRemindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Dismissed before the switch, so every code, listed or not, closes the dialog.
		activity.sendingDialog.dismiss();
		switch (msg.what) {
		case 200:
			Toast.makeText(activity.activity2, "发送成功", Toast.LENGTH_SHORT).show();
			activity.clearTempImagesPref();
			activity.tempImages.clear();
			// 移除暂存数据
			activity.clearCache(activity.activity2);
			activity.finish();
			break;
		case 500:
			Toast.makeText(activity.activity2, "发送失败", Toast.LENGTH_SHORT).show();
			break;
		case 504:
			Toast.makeText(activity.activity2, "发送失败", Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
