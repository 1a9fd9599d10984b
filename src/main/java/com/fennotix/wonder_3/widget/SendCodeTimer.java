package com.fennotix.wonder_3.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Count-down of the "send code" button after an SMS code was requested: the button stays
 * disabled and shows the seconds left, and at the end (or on onFinish() after a failed request)
 * it is enabled again with its first text.
 */
public class SendCodeTimer extends CountDownTimer {
    private final Context context;
    private final Button button;
    private final CharSequence buttonText;

    public SendCodeTimer(Context context, long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.button = button;
        this.buttonText = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        button.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setText(buttonText);
        button.setEnabled(true);
    }
}
