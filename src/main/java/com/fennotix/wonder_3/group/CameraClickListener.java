/*
 * Handles the take-photo choice of an avatar popup: it closes the popup and, if external storage
 * is mounted, points the owner's cache directory at an image folder and starts the camera to write
 * a timestamped JPEG there. Without mounted storage it only shows a toast.
 */
package com.fennotix.wonder_3.group;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.fennotix.wonder_3.util.CommonUtil;

import java.io.File;

class CameraClickListener
        implements View.OnClickListener {
    /**
     * 所属对话框
     */
    final AvatarPopupWindow dialog;

    CameraClickListener(AvatarPopupWindow dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // 隐藏对话框
        dialog.dismiss();
        // 选择拍照
        if (CommonUtil.isSdCardMounted()) {
            // 拍照
            dialog.owner.cacheDir = android.os.Environment.getExternalStorageDirectory() + "/com.fennotix.wonder_3/image/";
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File dir = new File(dialog.owner.cacheDir);
            if (!dir.exists()) {
                // The camera is told to write into this folder, so the folder has to exist before
                // the capture starts.
                dir.mkdirs();
            }
            // A new timestamp is set before the cached name and the output Uri are built, so both
            // refer to the same file.
            dialog.owner.createTimestamp();
            dialog.owner.cacheWriter.putCacheStringG(dialog.owner.hostActivity, "USERTAKEPHOTO", "USERTAKEPHOTO", dialog.owner.timestamp + ".jpg");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dialog.owner.cacheDir, dialog.owner.timestamp + ".jpg")));
            // Request code 2000 is what the owner's onActivityResult gets back for this capture,
            // apart from the gallery pick's 1000.
            dialog.owner.startActivityForResult(intent, 2000);

        } else {
            Toast.makeText(dialog.owner.hostActivity, "没有挂载SD卡", Toast.LENGTH_SHORT).show();
        }
    }
}
