/*
 * Click handler for one entry in a message's popup menu. It is built with the message, whether the
 * message is the user's own, an action type, a path and a file name. For the user's own messages
 * it resends by action type: a file upload for 2, a TCP send for 0, and a JSON-wrapped upload for
 * 1. For other messages it starts a background download of the content. Every click then closes
 * the popup and clears its reference.
 */
package com.fennotix.wonder_3.activity.info;

import android.view.View;

import com.fennotix.wonder_3.util.CommonUtil;
import com.fennotix.wonder_3.model.chat.ChatMessage;
import com.fennotix.wonder_3.util2.JsonUtil;

import java.io.File;

class MessageActionListener implements View.OnClickListener {
    private final boolean isSelf;
    private final ChatMessage message;
    /**
     * Values 0, 1 and 2 select a resend path below. Any other value sends nothing but still closes
     * the popup.
     */
    private final int actionType;
    private final String path;
    private final String fileName;

    final ChattingPageActivity activity;

    MessageActionListener(ChattingPageActivity activity, boolean isSelf, ChatMessage message,
                          int actionType, String path, String fileName) {
        this.activity = activity;
        this.isSelf = isSelf;
        this.message = message;
        this.actionType = actionType;
        this.path = path;
        this.fileName = fileName;
    }

    @Override
    public void onClick(View v) {
        if (this.isSelf) {
            // The message's send number must parse as an int. It is turned back into a String for
            // the background calls.
            int num = Integer.parseInt(message.getSendNum());
            switch (this.actionType) {
                // Status is reset to 0 in the object, the adapter row and the store while the
                // upload runs. imagePath gets only the file name.
                case 2:
                    File file = new File(path);
                    activity.imagePath = file.getName();
                    message.setIsSuccess(0);
                    activity.sendFileInBackground(path, "/", 2, String.valueOf(num));
                    activity.adapter.updateMessage(message);
                    activity.adapter.notifyDataSetChanged();
                    activity.saveMessageAt(0, message);
                    break;
                // Type 0 only resends over TCP, with code 14 for R and 11 for C and D. It leaves
                // the status and the adapter as they are.
                case 0:
                    switch (ChattingPageActivity.chatType) {
                        case "R":
                            String voice = JsonUtil.buildClassJson(path,
                                    "", "", activity.myNickname, activity.myPhone).toString();
                            activity.sendMessageOverTcp(voice, 1, 14, num);
                            break;
                        case "G":
                            break;
                        case "C":
                            activity.sendMessageOverTcp(path, 2, 11, num);
                            break;
                        case "D":
                            activity.sendMessageOverTcp(path, 1, 11, num);
                            break;
                    }
                    break;
                // Type 1 uploads JSON holding path and fileName instead of the raw path. It
                // applies the same status-0 reset as type 2.
                case 1:
                    String voice = JsonUtil.buildClassJson(path,
                            fileName, "", "", "").toString();
                    message.setIsSuccess(0);
                    activity.sendFileInBackground(voice, "/", 1,String.valueOf(num));
                    activity.adapter.updateMessage(message);
                    activity.adapter.notifyDataSetChanged();
                    activity.saveMessageAt(0, message);
                    break;
            }
        } else {
            File file = new File(message.getContent());
            activity.downloadInBackground("/", file.getName(), CommonUtil.getImageDir(activity.activity), true, message);
            activity.adapter.setMessageStatus(0, message);
            activity.adapter.notifyDataSetChanged();
            activity.saveMessageAt(0, message);
        }
        // Runs after every branch, so popupWindow must still be set at this point.
        activity.popupWindow.dismiss();
        activity.popupWindow = null;
    }
}
