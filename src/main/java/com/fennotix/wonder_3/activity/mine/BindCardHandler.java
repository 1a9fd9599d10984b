/*
 * Turns the result codes of an access-card binding request into feedback on the binding activity.
 * Each known code closes the loading dialog; 200 and 500 toast the server's message from msg.obj
 * and only 200 also finishes the activity, while 504 toasts a fixed retry text.
 */
package com.fennotix.wonder_3.activity.mine;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class BindCardHandler extends Handler{
    
    final BindMenJiKaActivity activity;
    
    BindCardHandler(BindMenJiKaActivity bindmenjikaActivity) {
        activity = bindmenjikaActivity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        
        // The cast runs before the switch, so msg.obj must be a String or null for every code,
        // including 504 and unknown ones.
        String hint = (String) msg.obj;
        switch (msg.what) {
            
            //绑定成功
        case 200:
            activity.loadingDialog.dismiss();
            Toast.makeText(activity.context, hint, Toast.LENGTH_SHORT).show();
            activity.finish();
            break;
            
            //绑定失败
        case 500:
            activity.loadingDialog.dismiss();
            Toast.makeText(activity.context, hint, Toast.LENGTH_SHORT).show();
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
