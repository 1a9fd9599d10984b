package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * STAND-IN for ShareSDK's WeChat entry screen (no WeChat app exists here to send requests). It reads
 * a request from the intent that starts it: extra "wx_request" = "get" (WeChat asks the app for
 * content) or "show" (WeChat shows the app's message, whose text is extra "wx_ext_info"), calls the
 * matching hook and closes.
 */
public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dispatch(getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        dispatch(intent);
        finish();
    }

    private void dispatch(Intent intent) {
        String request = intent == null ? null : intent.getStringExtra("wx_request");
        if ("get".equals(request)) {
            onGetMessageFromWXReq(new WXMediaMessage());
        } else if ("show".equals(request)) {
            onShowMessageFromWXReq(new WXMediaMessage(new WXAppExtendObject(intent.getStringExtra("wx_ext_info"))));
        }
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
