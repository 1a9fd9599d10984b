/*
 * Text watcher on the message input that swaps the send button and the switch button depending on
 * whether the text is empty.
 */
package com.fennotix.wonder_3.activity.info;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class InputTextWatcher implements TextWatcher {
    private CharSequence previousText;
    private int selectionStart;
    private int selectionEnd;
    final ChattingPageActivity activity;

    InputTextWatcher(ChattingPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        this.previousText = s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        selectionStart = activity.messageInput.getSelectionStart();
        selectionEnd = activity.messageInput.getSelectionEnd();

        // Non-empty text shows the send button and hides the switch button. previousText is
        // assigned in beforeTextChanged, which the framework calls before this method, so it is
        // not null here.
        if (previousText.length() > 0) {
            activity.sendButton.setVisibility(View.VISIBLE);
            activity.switchButton.setVisibility(View.GONE);
        }

        // Empty text, or no input view, restores the switch button and hides the send button. This
        // check runs after the one above, so it decides the final state.
        if (previousText.length() == 0 || activity.messageInput == null) {
            activity.sendButton.setVisibility(View.GONE);
            activity.switchButton.setVisibility(View.VISIBLE);
        }
    }
}
