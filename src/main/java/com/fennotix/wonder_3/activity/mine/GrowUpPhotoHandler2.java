/*
 * On a 200 message, reloads the "chengzhang" photos for the activity's user and theme into its
 * photo list and refreshes the adapter; for any code it then closes the loading dialog.
 */
package com.fennotix.wonder_3.activity.mine;

import android.os.Handler;
import android.os.Message;

class GrowUpPhotoHandler2 extends Handler {

    final ChildGrowUpPhotoActivity activity;

    GrowUpPhotoHandler2(ChildGrowUpPhotoActivity childgrowupphotoActivity) {
        activity = childgrowupphotoActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 200:
            activity.photoService.loadPhotos(activity.photos, "chengzhang", activity.userId, activity.themeId);
            activity.photoAdapter.notifyDataSetChanged();
            break;
        default:
            break;
        }
        activity.loadingDialog.dismiss();
    }

}
