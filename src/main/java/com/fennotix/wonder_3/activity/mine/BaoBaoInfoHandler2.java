/*
 * Handles the result codes of a baby-info update on the UI thread; codes 200, 500 and 504 each
 * close the loading dialog and the gender popup, and other codes do nothing. On 200 it shows a
 * success toast, puts the chosen gender into the gender label and stores it through the activity's
 * baby service under the user id.
 */
package com.fennotix.wonder_3.activity.mine;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

/*
 修改宝宝信息
 * */
class BaoBaoInfoHandler2 extends Handler {

    final BaoBaoXInXiActivity activity;

    BaoBaoInfoHandler2(BaoBaoXInXiActivity baobaoxinxiActivity) {
        activity = baobaoxinxiActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            //修改性别
            case 200:
                activity.loadingDialog.dismiss();
                Toast.makeText(activity.context, "修改成功", Toast.LENGTH_SHORT).show();
                activity.genderValue.setText(activity.gender);
                // An empty gender is stored as the male value, so the service receives a non-empty
                // sex even though the label was just set to the empty text.
                if (!TextUtils.isEmpty(activity.gender)) {
                    activity.babyService.setSex(activity.userId, activity.gender);
                } else {
                    activity.babyService.setSex(activity.userId, "男");
                }
                // 关闭该dialog
                activity.popupWindow.dismiss();
                break;

            case 500:
                activity.loadingDialog.dismiss();
                // On 500 the message object is taken as the new baby name; an object that is not a
                // String throws ClassCastException here.
                activity.babyName = (String) msg.obj;
                // 关闭该dialog
                activity.popupWindow.dismiss();
                break;
            //请求失败
            case 504:
                activity.loadingDialog.dismiss();
                // 关闭该dialog
                activity.popupWindow.dismiss();
                break;

            default:
                break;

        }
    }

}
