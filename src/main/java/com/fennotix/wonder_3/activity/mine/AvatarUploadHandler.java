/*
 * Handles the avatar upload result. Every message first clears the compress directory. Code 200
 * loads the returned image URL into avatarImage, 500 keeps the server's error text in spareText
 * and shows it, and 504 shows a generic failure toast. Each of these three codes closes the
 * loading dialog.
 */
package com.fennotix.wonder_3.activity.mine;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fennotix.wonder_3.util.CommonUtil;

class AvatarUploadHandler extends Handler{
	final EditInformationActivity activity;
	AvatarUploadHandler(EditInformationActivity activity){
		super();
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		CommonUtil.clearCompressDir(activity.activity);
		switch (msg.what) {
		case 200:
			activity.loadingDialog.dismiss();
			Toast.makeText(activity, "头像上传成功！！！", Toast.LENGTH_SHORT).show();
			// msg.obj is turned into the image URL with toString(), so a null obj would throw
			// here.
			String imageUrl = msg.obj.toString();
			activity.imageLoader.displayImage(imageUrl, activity.avatarImage,activity.displayOptions);
			break;

		case 500:
			activity.loadingDialog.dismiss();
			activity.spareText = (String)msg.obj;
			Toast.makeText(activity, activity.spareText,Toast.LENGTH_SHORT).show();
			break;
			
		case 504:
			activity.loadingDialog.dismiss();
			Toast.makeText(activity, "服务器请求失败,请稍后再试",
					Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
	}
}
