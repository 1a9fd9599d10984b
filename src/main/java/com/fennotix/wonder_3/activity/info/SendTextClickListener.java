package com.fennotix.wonder_3.activity.info;

import android.view.View;
import android.widget.Toast;

class SendTextClickListener implements View.OnClickListener {
    final ChattingPageActivity activity;

    SendTextClickListener(ChattingPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.draftText = activity.messageInput.getText().toString();
        // An empty input only shows a toast. Otherwise the text is sent, chatState becomes 1, and
        // the attach button replaces the send button.
        if (!activity.draftText.equals("")) {
            activity.chatState = 1;
            activity.sendTextMessage(activity.draftText);
            activity.hasNewMessage = true;
            activity.sendButton.setVisibility(View.GONE);
            activity.attachButton.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(activity, "发送内容不能为空", Toast.LENGTH_SHORT).show();
        }
    }
}
