/*
 * Shows error text for MineSettingActivity. A message with what equal to 2 has its obj turned into
 * a string and toasted, and all other codes are ignored.
 */
package com.fennotix.wonder_3.activity.mine;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class MineSettingHandler extends Handler{

	final MineSettingActivity activity;
	MineSettingHandler(MineSettingActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 2:
				String cerror = msg.obj.toString();
				Toast.makeText(activity.activity, cerror, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
		}
	}
}
