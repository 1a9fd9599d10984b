/*
 * Handles the gallery choice of the avatar popup: it closes the popup and, when external storage
 * is mounted, sets the owner's cache directory and starts an image pick for a result. Without
 * mounted storage it only shows a toast.
 */
package com.fennotix.wonder_3.group;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.fennotix.wonder_3.util.CommonUtil;

class GalleryClickListener
        implements View.OnClickListener {
    /**
     * 所属对话框
     */
    final AvatarPopupWindow dialog;

    GalleryClickListener(AvatarPopupWindow dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // 隐藏对话框
        dialog.dismiss();
        // 选择图册
        if (CommonUtil.isSdCardMounted()) {
            // 从图册选取照片
            dialog.owner.cacheDir = android.os.Environment.getExternalStorageDirectory() + "/com.fennotix.wonder_3/image/";
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_PICK);
            // Request code 1000 is how the owner's result handling tells this pick apart from the
            // camera capture, which uses 2000.
            dialog.owner.startActivityForResult(intent, 1000);
        } else {
            Toast.makeText(dialog.owner.hostActivity, "没有挂载SD卡", Toast.LENGTH_SHORT).show();
        }
    }
}
