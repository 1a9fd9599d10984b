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
        activity.msgInput = activity.messageInput.getText().toString();
        // An empty input only shows a toast. Otherwise the text is sent, recordState becomes 1, and
        // the attach button replaces the send button.
        if (!activity.msgInput.equals("")) {
            activity.recordState = 1;
            activity.sendTextMessage(activity.msgInput);
            activity.isIsContented = true;
            activity.sendButton.setVisibility(View.GONE);
            activity.switchButton.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(activity, "发送内容不能为空", Toast.LENGTH_SHORT).show();
        }
    }
}
