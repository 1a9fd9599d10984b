/*
 * Applies the result of a remind-detail request to its CheckRemindActivity on the handler's
 * thread. Only what code 200 fills the avatar and base info, and the attachment section too when
 * the status equals "complate".
 */
package com.fennotix.wonder_3.activity.wonder;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.fennotix.wonder_3.util.CommonUtil;

/**
 * 处理提醒详情请求结果
 */
class CheckRemindHandler extends Handler {

	final CheckRemindActivity activity;

	CheckRemindHandler(CheckRemindActivity checkRemindActivity) {
		activity = checkRemindActivity;
	}

	@Override
	public void handleMessage(Message message) {
		// Dismissed before the switch, so the dialog closes for every code, including ones the
		// switch ignores.
		activity.loadingDialog.dismiss();
		switch (message.what) {
		case 200:
			String imagePath = activity.remindData.getParentAvatar();
			activity.imageLoader.displayImage(
					CommonUtil.toServerUrl(imagePath),
					activity.avatarImage);
			activity.bindBaseInfo(activity.remindData);
			if(TextUtils.equals(activity.remindData.getStatus(), "complate")){
				activity.bindAttachmentInfo(activity.remindData);
				activity.hiddenLayout.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

}
