/*
 * Routes results sent to the lodging activity: what 0 and 1000 open IndexActivity through
 * setupViews, what 504, 1001 and 1 open TabActivity through setSystemBar, and other codes are
 * ignored.
 */
package com.fennotix.wonder_3;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

@SuppressLint("HandlerLeak")
class LodgingMessageHandler extends Handler {
    final LodgingActivity activity;

    LodgingMessageHandler(LodgingActivity mActy) {
        activity = mActy;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                activity.setupViews();
                break;
            case 504:
                activity.setSystemBar();
                break;
            case 1000:
                // message.obj must be non-null here; its text is shown as a toast before moving
                // on.
                Toast t = Toast.makeText(activity.activity, message.obj.toString(),
                        Toast.LENGTH_SHORT);
                t.show();
                activity.setupViews();
                break;
            case 1001:
                activity.setSystemBar();
                break;
            case 1:
                activity.setSystemBar();
                break;
        }
    }

}
