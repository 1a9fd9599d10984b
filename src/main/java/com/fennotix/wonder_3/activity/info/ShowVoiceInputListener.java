/*
 * Click listener that switches the input bar to voice mode, the reverse of ShowTextInputListener.
 * It shows the keyboard button and voice area, hides the text field and send button, brings back
 * the switch button, and resets the hold-to-talk label.
 */
package com.fennotix.wonder_3.activity.info;

import android.view.View;

class ShowVoiceInputListener implements View.OnClickListener {
    final ChattingPageActivity activity;

    ShowVoiceInputListener(ChattingPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.audioButton.setVisibility(View.GONE);
        activity.keyboardButton.setVisibility(View.VISIBLE);
        activity.voiceInputLayout.setVisibility(View.VISIBLE);
        activity.messageInput.setVisibility(View.GONE);
        activity.sendButton.setVisibility(View.GONE);
        activity.switchButton.setVisibility(View.VISIBLE);
        activity.statusTextView.setText("按住说话");
    }
}
