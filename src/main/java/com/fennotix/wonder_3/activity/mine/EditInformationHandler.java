/*
 * Handles the result of a profile update. Code 200 copies userAccount into phoneText, shows a
 * success toast and passes userAccount to userService.setSex, using "男" when it is empty. Code 500
 * shows the server text from msg.obj, and 504 shows a generic failure. Each of these codes closes
 * both the loading dialog and avatarPopup. Other codes do nothing.
 */
package com.fennotix.wonder_3.activity.mine;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

class EditInformationHandler extends Handler{

	final EditInformationActivity activity;
	
	EditInformationHandler(EditInformationActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			activity.loadingDialog.dismiss();
			activity.phoneText.setText(activity.userAccount);
			Toast.makeText(activity.getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
			if(TextUtils.isEmpty(activity.userAccount)){
				activity.userService.setSex("男");
			}else{
				activity.userService.setSex(activity.userAccount);
			}
			activity.avatarPopup.dismiss();
			break;
		case 500:
			activity.loadingDialog.dismiss();
			activity.avatarPopup.dismiss();
			Toast.makeText(activity.getApplicationContext(), (String)msg.obj,
					Toast.LENGTH_SHORT).show();
			break;
		case 504:
			activity.loadingDialog.dismiss();
			activity.avatarPopup.dismiss();
			Toast.makeText(activity.getApplicationContext(),"服务器请求失败,请稍后再试",
					Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
