/*
 * Closes the PhotoSelectPopup and opens the system image picker for AddBaoBaoActivity. It goes on
 * only when CommonUtil reports the SD card mounted. It stores the app image folder on external
 * storage in avatarDirectory, then starts ACTION_PICK.
 */
package com.fennotix.wonder_3.activity.mine;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.fennotix.wonder_3.util.CommonUtil;

class PopupGalleryClickListener implements View.OnClickListener {
	
	final PhotoSelectPopup popup;
	PopupGalleryClickListener(PhotoSelectPopup popup) {
		this.popup = popup;
	}
	
	@Override
	public void onClick(View v) {
		popup.dismiss();
		if (CommonUtil.isSdCardMounted()) {
			String imagePath = Environment.getExternalStorageDirectory() + "/com.fennotix.wonder_3/image/";			
			popup.activity.avatarDirectory = imagePath;// 获取图片保存路径
			
			Intent imageIntent = new Intent();
			imageIntent.setType("image/*");
			imageIntent.setAction(Intent.ACTION_PICK);
			// Request code 1000 tells the gallery result apart from the camera, which uses 2000.
			popup.activity.startActivityForResult(imageIntent,
					1000);
		} else {
			Toast.makeText(popup.activity.context, "没有挂载SD卡",
					Toast.LENGTH_SHORT).show();
		}
	}
}
