/*
 * Closes the PhotoSelectPopup and launches the camera for AddBaoBaoActivity with request code
 * 2000. The photo goes into avatarDirectory under a name built from the activity's timestamp. That
 * name is cached under USERTAKEPHOTO so the file can still be found when the result returns to a
 * re-created activity.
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

class PopupTakePhotoClickListener implements View.OnClickListener {

	final PhotoSelectPopup popup;
	PopupTakePhotoClickListener(PhotoSelectPopup popup) {
		this.popup = popup;
	}
	@Override
	public void onClick(View v) {
		popup.dismiss();
		if (CommonUtil.isSdCardMounted()) {
			String imagePath = Environment.getExternalStorageDirectory() + "/com.fennotix.wonder_3/image/";
			popup.activity.avatarDirectory  = imagePath; // 获取图片保存路径
			
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File cameraDir = new File(popup.activity.avatarDirectory);//创建照片的存储目录
			// The folder must exist before the camera app is told to write into it, and mkdirs
			// also creates any missing parent folders.
			if(!cameraDir.exists()){
				cameraDir.mkdirs();//如果不存在该目录，则创建
			}
			// refreshTimestamp runs first so that the cached name and the output file use the same
			// new value; a timestamp T gives T.jpg in both places.
			popup.activity.refreshTimestamp();
			// 将图片名字加入缓存，以使结束当前activity时，重新进入时，知道传入的是什么名字
			popup.activity.cachePut.putCacheStringG(popup.activity.context, "USERTAKEPHOTO",
					"USERTAKEPHOTO", popup.activity.timestamp + ".jpg");
			// EXTRA_OUTPUT makes the camera save the full image to this file instead of returning
			// a thumbnail in the result intent.
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(popup.activity.avatarDirectory, popup.activity.timestamp + ".jpg")));
			popup.activity.startActivityForResult(cameraIntent, 2000);
		} else {
			Toast.makeText(popup.activity.context, "没有挂载SD卡", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
