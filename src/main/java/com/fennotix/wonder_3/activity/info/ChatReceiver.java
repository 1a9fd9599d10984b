/*
 * Receives broadcasts with the action TCPChatinfo and applies them to the chat screen of the
 * activity it holds. Each broadcast is checked for a serialized ChatMessage extra in a fixed
 * order: a new chat message, an error status, a success status, a timeout, then a send failure.
 * Only the first one present is handled. If none is present, the array extras isOnline, isErr and
 * isSuccess are tried in that order. Each branch updates the activity's message list or adapter,
 * persists the status through saveMessageAt where it applies, and refreshes the list view.
 */
package com.fennotix.wonder_3.activity.info;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fennotix.wonder_3.model.chat.ChatMessage;

/**
 * 定义BroadcastReceiver
 */
class ChatReceiver extends BroadcastReceiver {

    final ChattingPageActivity activity;

    ChatReceiver(ChattingPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts carrying any other action are ignored.
        if (intent.getAction().equals("TCPChatinfo")) {
            ChatMessage chatMsg = (ChatMessage) intent.getSerializableExtra("chat");
            ChatMessage errMessage = (ChatMessage) intent.getSerializableExtra("UpdateStatueErr");
            ChatMessage successMessage = (ChatMessage) intent.getSerializableExtra("UpdateStatueSuccess");
            ChatMessage outTime = (ChatMessage) intent.getSerializableExtra("outTime");
            ChatMessage flunk = (ChatMessage) intent.getSerializableExtra("SendFlunk");
            // A new message is persisted, appended to the shared messages list, handed to the
            // adapter, and the list is scrolled to its last row. sentCount and messageSeq each
            // advance by one for every received message.
            if (chatMsg != null) {
                // 提供给adapter在列表中显示
                activity.isIsContented = true;
                activity.persistMessage(chatMsg);
                activity.messages.add(chatMsg);
                activity.adapter.setMessages(activity.messages);
                activity.adapter.notifyDataSetChanged();
                // After the add the list holds at least one entry, so size - 1 is a valid index
                // for the row just appended.
                activity.messageListView.setSelection(activity.messages.size() - 1);
                ++activity.sentCount;
                ++activity.messageSeq;
            } else if (errMessage != null) {
                activity.adapter.setMessageStatus(1, errMessage);
                activity.saveMessageAt(1, errMessage);
                activity.adapter.notifyDataSetChanged();
            } else if (successMessage != null) {
                activity.adapter.setMessageStatus(2, successMessage);
                activity.adapter.notifyDataSetChanged();
                activity.saveMessageAt(2, successMessage);
            } else if (outTime != null) {
                outTime.setIsSuccess(1);
                outTime.setIsMyself(1);
                outTime.setUserId(activity.myId);
                activity.adapter.updateMessage(outTime);
                activity.adapter.notifyDataSetChanged();
                activity.saveMessageAt(1, outTime);
            } else if (flunk != null) {
                switch (ChattingPageActivity.chatType) {
                    case "C":
                        activity.messages = activity.chatStoreC.queryGroupMessages(activity.friendId, activity.myId);
                        break;
                    case "D":
                        activity.messages = activity.chatStoreB.queryByUsers(activity.friendId, activity.myId);
                        break;
                    case "R":
                        activity.messages = activity.chatStoreB.queryByUsers(activity.friendId, activity.myId);
                        break;
                }
                activity.adapter.setMessages(activity.messages);
                activity.adapter.notifyDataSetChanged();
            } else {
                // With no ChatMessage extra present, the array extras are read, and isOnline is
                // handed to handleSendTask.
                String[] isOnline = intent.getStringArrayExtra("isOnline");
                int[] isErr = intent.getIntArrayExtra("isErr");
                int[] isSuccess = intent.getIntArrayExtra("isSuccess");
                if (isOnline != null) {
                    activity.handleSendTask(isOnline);
                } else if (isErr != null) {
                    // isErr carries two ints: index 0 is the send number and index 1 the isMyself
                    // value. A fresh ChatMessage holding only these values, status 1 and myId lets
                    // the adapter and the store match the existing row. For example, {7, 1}
                    // updates send number "7" with isMyself 1 to status 1.
                    int number = isErr[0];
                    int ishim = isErr[1];
                    ChatMessage message = new ChatMessage();
                    message.setIsSuccess(1);
                    message.setSendNum(String.valueOf(number));
                    message.setUserId(activity.myId);
                    message.setIsMyself(ishim);
                    activity.adapter.updateMessage(message);
                    activity.saveMessageAt(1, message);
                    activity.adapter.notifyDataSetChanged();
                } else if (isSuccess != null) {
                    // Same two-int layout as isErr, but the row and the stored record get status
                    // 2.
                    int number = isSuccess[0];
                    int ishim = isSuccess[1];
                    ChatMessage message = new ChatMessage();
                    message.setIsSuccess(2);
                    message.setIsMyself(ishim);
                    message.setSendNum(String.valueOf(number));
                    message.setUserId(activity.myId);
                    activity.adapter.updateMessage(message);
                    activity.saveMessageAt(2, message);
                    activity.adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
