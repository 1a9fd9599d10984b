/*
 * Handles the reply codes for a submitted birthday. 200 shows and caches selectedDate, 500 shows
 * the message from msg.obj, and 504 shows a generic server error.
 */
package com.fennotix.wonder_3.tools;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ResultHandler extends Handler {
    final DatePickerPopup picker;

    ResultHandler(DatePickerPopup picker) {
        this.picker = picker;
    }

    @Override
    public void handleMessage(Message msg) {
        // Each handled code closes the loading dialog created in submitDate and then the popup.
        // Unknown codes change nothing and leave the dialog open.
        switch (msg.what) {
            case 200://修改生日成功
                picker.loadingDialog.dismiss();
                Toast.makeText(picker.context, "修改成功", Toast.LENGTH_SHORT).show();
                //把日期选择View显示
                picker.setViewText(picker.anchorView, picker.selectedDate);
                //更改保存的生日
                picker.childInfoCache.setBirthday(picker.loginChildId, picker.selectedDate);
                //消失popup
                picker.dismiss();
                break;

            case 500://修改生日失败
                picker.loadingDialog.dismiss();
                picker.errorMessage = (String) msg.obj;
                Toast.makeText(picker.context, picker.errorMessage, Toast.LENGTH_SHORT).show();
                picker.dismiss();
                break;
            case 504:
                picker.loadingDialog.dismiss();
                Toast.makeText(picker.context, "服务器请求失败,请稍后再试", Toast.LENGTH_SHORT).show();
                picker.dismiss();
                break;
            default:
                break;
        }
    }
}
