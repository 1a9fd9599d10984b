/*
 * Checks the three password fields of SettingXiuGaiPSW on click and, if all pass, starts the
 * change through ChangePasswordClient, which is given activity.handler for its reply. The checks
 * run in field order and each failure shows one toast and stops, so only the first problem is
 * reported.
 */
package com.fennotix.wonder_3.activity.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fennotix.wonder_3.api.profile.ChangePasswordClient;

class ChangePasswordClickListener implements View.OnClickListener {

	final SettingXiuGaiPSW activity;
	
	ChangePasswordClickListener(SettingXiuGaiPSW activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// The texts are kept on the activity rather than in locals because ChangePasswordHandler
		// later reads newPassword for caching. The original-password box goes into userName, the
		// new box into oldPassword, and the confirmation box into newPassword.
		activity.userName = activity.oldPasswordInput.getText().toString(); // 获取
																				// 输入的原密码
		activity.oldPassword = activity.newPasswordInput.getText().toString(); // 获取
																				// 输入的新密码
		activity.newPassword = activity.confirmPasswordInput.getText()
				.toString(); // 获取 再次输入的密码

		/**
		 * 判断：字段是否为空？新旧密码格式是否一致 逻辑正确，调用修改密码的API
		 * 
		 */
		if (TextUtils.isEmpty(activity.userName)) {
			Toast.makeText(activity.context, "请输入原密码", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(activity.oldPassword)) {
			Toast.makeText(activity.context, "请输入新密码",
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(activity.newPassword)) {
			Toast.makeText(activity.context, "请再次输入新密码",
					Toast.LENGTH_SHORT).show();
		} else if (!activity.oldPassword.equals(activity.newPassword)) {
			// Reached when the new and confirmation entries differ, e.g. "abc1" and "abc2", so
			// nothing is sent.
			Toast.makeText(activity.context,
					"两次输入密码不相同，请重新输入", Toast.LENGTH_SHORT)
					.show();
			// 错误友好提示。
		} else {
			// The original-password entry and the confirmed new password are sent, with
			// userAccount as the account key.
			String oldPassword = activity.userName;
			String newPassword = activity.newPassword;
			
			// 用户账户
			String key = activity.userAccount;
			ChangePasswordClient changePasswordClient = new ChangePasswordClient(
					activity.context, activity.handler, key, oldPassword,
					newPassword);
			changePasswordClient.changePassword();


		}

	}

}
