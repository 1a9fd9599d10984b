/*
 * Bubble-click callback for the chat list. It looks up the message at the clicked position in
 * activity.messages and opens the message menu with a false flag, only when the message status is
 * 1.
 */
package com.fennotix.wonder_3.activity.info;

import android.view.View;

import com.fennotix.wonder_3.adapter2.OnBubbleClickListener;
import com.fennotix.wonder_3.model.chat.ChatMessage;

class ItemClickListener implements OnBubbleClickListener {
    final ChattingPageActivity activity;

    ItemClickListener(ChattingPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBubbleClick(View view, int position) {
        // position must be a valid index into activity.messages.
        ChatMessage chatMsg = activity.messages.get(position);
        // 判断消息发送是否成功
        if (chatMsg.getIsSuccess() == 1) {
            activity.showMessageMenu(view, chatMsg, false);
        }
    }
}
