/*
 * Closes the AvatarPopupWindow and opens the system image picker for its activity. It goes on only
 * when CommonUtil reports the SD card mounted. It stores the app image folder on external storage
 * in photoDir, then starts ACTION_PICK with request code 1000, which identifies the result when it
 * reaches the activity's onActivityResult.
 */
package com.fennotix.wonder_3.activity.mine;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.fennotix.wonder_3.util.CommonUtil;

class GalleryPickClickListener implements View.OnClickListener {
	
	final AvatarPopupWindow dialog;
	
	GalleryPickClickListener(AvatarPopupWindow dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (CommonUtil.isSdCardMounted()) {
			String imagePath = Environment.getExternalStorageDirectory() + "/com.fennotix.wonder_3/image/";			
			dialog.activity.photoDir = imagePath;// 获取图片保存路径
			
			Intent imageIntent = new Intent();
			imageIntent.setType("image/*");
			imageIntent.setAction(Intent.ACTION_PICK);
			dialog.activity.startActivityForResult(imageIntent,
					1000);
		} else {
			// Without a mounted card nothing is started and only a toast is shown.
			Toast.makeText(dialog.activity.activity,
					"没有挂载SD卡", Toast.LENGTH_SHORT).show();
		}
	}
}
