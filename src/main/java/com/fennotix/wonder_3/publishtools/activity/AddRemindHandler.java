/*
 * Reacts to a finished request from AddRemindActivity: code 200 opens a picker built from the
 * teacher view and the selected images, and its result comes back through AddRemindResultCallback,
 * while codes 504 and 500 each show a toast.
 */
package com.fennotix.wonder_3.publishtools.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fennotix.wonder_3.tools.DatePickerPanel;

class AddRemindHandler extends Handler {

	final AddRemindActivity activity;

	AddRemindHandler(final AddRemindActivity addremindactivity) {
		super();
		activity = addremindactivity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The dialog is dismissed before the switch, so it also closes for codes that have no
		// case.
		activity.sendingDialog.dismiss();
		switch (msg.what) {
		case 200:
			final DatePickerPanel picker = new DatePickerPanel(activity.activity2);
			picker.setCallback(new AddRemindResultCallback(this));
			picker.showPopup(picker.createAreaPicker(
					activity.teacherView, activity.selectedImages));
			break;
		case 504:
			Toast.makeText(activity.activity2, "服务器请求失败,请稍后再试", Toast.LENGTH_SHORT).show();
			break;
		case 500:
			Toast.makeText(activity.activity2, "数据解析异常!", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
