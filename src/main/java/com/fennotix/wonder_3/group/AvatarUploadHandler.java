/*
 * Runs on the handler's thread and turns avatar upload results into UI changes on ProfileFragment.
 * For each handled code it closes the fragment's loading dialog. On 200 it shows the new avatar
 * from the path in msg.obj, and on the other codes it shows a toast. It writes the same
 * imageLoader and avatarOptions fields that loadUserInfo sets.
 */
package com.fennotix.wonder_3.group;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.util.CommonUtil;

// 更换头像信息提示
class AvatarUploadHandler extends Handler {
    final ProfileFragment owner;

    AvatarUploadHandler(ProfileFragment profileFragment) {
        this.owner = profileFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only 200, 500 and 504 are handled; any other what value does nothing, and the loading
        // dialog stays open.
        switch (msg.what) {
            case 200:
                owner.loadingDialog.dismiss();
                Toast.makeText(owner.getActivity(), "头像上传成功！！！", Toast.LENGTH_SHORT).show();
                // msg.obj holds the avatar path, which goes through CommonUtil.toServerUrl before
                // it is loaded into avatarView.
                String avatarPath = msg.obj.toString();
                // 初始化图片加载器
                ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(owner.getActivity());
                owner.imageLoader = ImageLoader.getInstance();
                owner.imageLoader.init(config);
                // 头像显示选项
                owner.avatarOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.default_avatar).showImageForEmptyUri(R.drawable.default_avatar).showImageOnFail(R.drawable.default_avatar)
                        .cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
                owner.imageLoader.displayImage(CommonUtil.toServerUrl(avatarPath), owner.avatarView, owner.avatarOptions);
                break;
            case 500:
                owner.loadingDialog.dismiss();
                // For 500, msg.obj must be a String, or this cast throws ClassCastException.
                Toast.makeText(owner.getActivity(), (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
            case 504:
                owner.loadingDialog.dismiss();
                Toast.makeText(owner.getActivity(), "服务器请求失败,请稍后再试", Toast.LENGTH_SHORT).show();
                break;
        }
    }

}
