/*
 * Receives the access-card list result for the binding activity; on 200 it stores the list and
 * builds a chooser dialog that offers the cards for the cardholder label. Codes 500 and 504 only
 * close the loading dialog and toast the server message or a fixed retry text.
 */
package com.fennotix.wonder_3.activity.mine;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fennotix.wonder_3.tools.ChooseDialog;

import java.util.List;

class BindCardListHandler extends Handler{
    
    final BindMenJiKaActivity activity;
    
    BindCardListHandler(BindMenJiKaActivity bindmenjikaActivity) {
        activity = bindmenjikaActivity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        
        switch (msg.what) {
            
            //门禁卡列表
        case 200:
            activity.loadingDialog.dismiss();
            activity.cards = (List) msg.obj;
            //初始化控件
            ChooseDialog mChooseDialog = new ChooseDialog(activity.context);
            // activity.cards is assigned just above, so the picker is built from the list that has
            // just arrived rather than an older one.
            mChooseDialog.setCallback(mChooseDialog.createParentPicker(activity.labelText, activity.cards));
            break;
            
            //获取门禁卡列表失败
        case 500:
            activity.loadingDialog.dismiss();
            Toast.makeText(activity.context, (String)msg.obj, Toast.LENGTH_SHORT).show();
            break;
            
            //请求失败
        case 504:
            activity.loadingDialog.dismiss();
            Toast.makeText(activity.context, "服务器请求失败,请稍后再试", Toast.LENGTH_SHORT).show();
            break;
        default:
            break;
        
        }
    
    }
    
}
