/*
 * Handles the reply to the password change for SettingXiuGaiPSW. msg.obj is cast to String before
 * the switch, so every message must carry a String or null. On 200 it toasts the text, caches
 * activity.newPassword under UserInfo/password and closes the screen. On 500 it toasts the text
 * with a request to check the original password.
 */
package com.fennotix.wonder_3.activity.mine;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ChangePasswordHandler extends Handler {

	final SettingXiuGaiPSW activity;

	ChangePasswordHandler(SettingXiuGaiPSW activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		String msgResult = (String) msg.obj;

		switch (msg.what) {
		case 200:
			Toast.makeText(activity.context, msgResult,
					Toast.LENGTH_SHORT).show();

			// 修改密码成功之后，需要将本地缓存的原密码更新为新密码
			activity.cachePut.putCacheStringG(activity.getApplicationContext(),
					"UserInfo", "password",
					activity.newPassword);
			
			// Closing comes after the cache write, so the stored password is already updated when
			// the screen goes away.
			activity.finish();
			break;
		case 500:
			Toast.makeText(activity.context, msgResult + "请核对原始密码", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
