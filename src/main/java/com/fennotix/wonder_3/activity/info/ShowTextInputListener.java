/*
 * Click listener that switches the input bar to text mode. It hides the keyboard button and the
 * voice area, and shows the text field plus the audio button that switches back.
 */
package com.fennotix.wonder_3.activity.info;

import android.view.View;

class ShowTextInputListener implements View.OnClickListener {
    final ChattingPageActivity activity;

    ShowTextInputListener(ChattingPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.keyboardButton.setVisibility(View.GONE);
        activity.voiceInputLayout.setVisibility(View.GONE);
        activity.messageInput.setVisibility(View.VISIBLE);
        activity.audioButton.setVisibility(View.VISIBLE);
    }
}
