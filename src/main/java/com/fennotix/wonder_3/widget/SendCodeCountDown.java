package com.fennotix.wonder_3.widget;

import android.content.Context;
import android.widget.Button;

/**
 * SendCodeTimer under the name the password reset screen uses.
 */
public class SendCodeCountDown extends SendCodeTimer {

    public SendCodeCountDown(Context context, long millisInFuture, long countDownInterval, Button button) {
        super(context, millisInFuture, countDownInterval, button);
    }
}
