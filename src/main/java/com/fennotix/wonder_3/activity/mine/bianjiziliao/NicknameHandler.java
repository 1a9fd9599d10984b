/*
 * Handles the parent-nickname request from NiChengActivity. On 200 it stores the typed nickname in
 * UserInfoCache and closes the screen. On 500 it shows the server's message, and on 504 a fixed
 * request-failed toast.
 */
package com.fennotix.wonder_3.activity.mine.bianjiziliao;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fennotix.wonder_3.service.cache.UserInfoCache;

class NicknameHandler extends Handler {

    final NiChengActivity activity;

    NicknameHandler(NiChengActivity nichengactivity) {
        activity = nichengactivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 200:
                activity.loadingDialog.dismiss();
                Toast.makeText(activity, "\u4FEE\u6539\u6210\u529F", Toast.LENGTH_SHORT).show();
                UserInfoCache userinfocache = new UserInfoCache(activity.getApplicationContext());
                // Re-reads the input when the reply arrives, so any edit made while waiting is
                // what gets saved.
                String s = activity.nicknameInput.getText().toString();
                userinfocache.setName(s);
                activity.finish();
                break;
            case 500:
                activity.loadingDialog.dismiss();
                // message.obj is cast to String; any other type would throw ClassCastException
                // here.
                activity.errorMessage = (String) message.obj;
                Toast.makeText(activity, activity.errorMessage, Toast.LENGTH_SHORT).show();
                break;
            case 504:
                activity.loadingDialog.dismiss();
                Toast.makeText(activity, "\u670D\u52A1\u5668\u8BF7\u6C42\u5931\u8D25,\u8BF7\u7A0D\u540E\u518D\u8BD5", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
