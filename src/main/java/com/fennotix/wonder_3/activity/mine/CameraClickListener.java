/*
 * Starts the camera to take a new avatar photo. It first dismisses the popup. If external storage
 * is mounted, it makes sure the photo directory exists, names the file after a fresh timestamp,
 * caches that name and launches ACTION_IMAGE_CAPTURE with request code 2000, writing to that file.
 * If storage is not mounted, it shows a toast saying no SD card is mounted.
 */
package com.fennotix.wonder_3.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.fennotix.wonder_3.util.CommonUtil;

import java.io.File;

class CameraClickListener implements android.view.View.OnClickListener{
	
	final AvatarPopupWindow popupWindow;
	CameraClickListener(AvatarPopupWindow popupWindow){
		this.popupWindow = popupWindow;
	}
	@Override
	public void onClick(View v) {
		// 拍照
		popupWindow.dismiss();
		if (CommonUtil.isSdCardMounted()) {
			
			popupWindow.activity.photoDir = Environment.getExternalStorageDirectory()
					+ "/com.fennotix.wonder_3/image/";
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File file = new File(popupWindow.activity.photoDir);
			if (!file.exists()) {
				file.mkdirs();// 创建照片的存储目录
			}
			// createTimestamp must run first, because both the cached name and the EXTRA_OUTPUT
			// file read activity.timestamp. A timestamp of 123 gives 123.jpg in both places.
			popupWindow.activity.createTimestamp();
			// The file name is cached under group and key "USERTAKEPHOTO", so it stays available
			// after the camera returns.
			popupWindow.activity.cachePut.putCacheStringG(popupWindow.activity, "USERTAKEPHOTO","USERTAKEPHOTO", popupWindow.activity.timestamp+".jpg");
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(popupWindow.activity.photoDir, popupWindow.activity.timestamp+".jpg")));
			// The captured result comes back to the activity's onActivityResult with request code
			// 2000.
			popupWindow.activity.startActivityForResult(intent,
					2000);
		} else {
			Toast.makeText(popupWindow.activity.activity, "没有挂载SD卡", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
