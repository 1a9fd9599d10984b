/*
 * Handles the reply to DatePickerPanel.submitRequest, where msg.what is a status and msg.obj a
 * text. A 200 shows the text, writes selectedValue into targetView, closes the popup and stores
 * the relation under sessionKey. A 500 shows the server's text, a 504 shows a fixed retry notice,
 * and other codes are ignored.
 */
package com.fennotix.wonder_3.tools;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 提交选择结果的处理类
 */
class ResultHandler2 extends Handler {

    final DatePickerPanel picker;

    ResultHandler2(DatePickerPanel datePickerPanel) {
        picker = datePickerPanel;
    }

    @Override
    public void handleMessage(Message msg) {

        // The cast runs for every status before the switch, so msg.obj must be a String or null.
        String res = (String) msg.obj;

        switch (msg.what) {
            case 200:
                Toast.makeText(picker.context, res, Toast.LENGTH_SHORT).show();

                picker.setViewText(picker.targetView, picker.selectedValue);
                picker.dismissPopup();
                picker.dataService.setRelation(picker.sessionKey, picker.selectedValue);  //存储关系数据
                break;

            case 500:
                Toast.makeText(picker.context, res, Toast.LENGTH_SHORT).show();
                break;

            case 504:
                Toast.makeText(picker.context, "服务器请求失败,请稍后再试", Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }
    }
}
