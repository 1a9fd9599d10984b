/*
 * Runs chat-screen updates posted to it, switching on msg.what. Several cases take a String array
 * in msg.obj that holds a local file path and a send number, plus an extra value in between for
 * the voice cases. They build a ChatMessage through createMessage and, depending on the static
 * chatType, send it over TCP with type codes, then update the adapter and the stored status. One
 * case sets status 1 for a message known only by its send number. The small codes show, change and
 * dismiss the recording popup.
 */
package com.fennotix.wonder_3.activity.info;

import android.os.Handler;
import android.os.Message;

import com.fennotix.wonder_3.model.chat.ChatMessage;
import com.fennotix.wonder_3.util2.JsonUtil;

import java.io.File;

class ChattingHandler extends Handler {
    final ChattingPageActivity activity;

    ChattingHandler(ChattingPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // msg.obj is {localPath, sendNumber}. Only the file name of the path is kept in
            // imagePath and sent. sendNumber goes through Integer.parseInt, so it must be numeric.
            case 291: {
                activity.isIsContented = true;
                String[] result = (String[]) msg.obj;
                File file = new File(result[0]);
                activity.imagePath = file.getName();
                ChatMessage chatMessage = activity.createMessage(result[0], 2, 1, "", 2, result[1]);
                // R sends the file name wrapped in JSON with the user's nickname and phone, using
                // arguments 1 and 16. C and D send the bare file name with first argument 2 or 1
                // and code 13. G and any other type send nothing.
                switch (ChattingPageActivity.chatType) {
                    case "R":
                        String voice = JsonUtil.buildClassJson(activity.imagePath,
                                "", "", activity.myNickname, activity.myPhone).toString();
                        activity.sendMessageOverTcp(voice,1, 16, Integer.parseInt(result[1]));
                        break;
                    case "G":
                        break;
                    case "C":
                        activity.sendMessageOverTcp(file.getName(),2, 13, Integer.parseInt(result[1]));
                        break;
                    case "D":
                        activity.sendMessageOverTcp(file.getName(),1, 13, Integer.parseInt(result[1]));
                        break;
                }
                break;
            }
            // msg.obj is the send number as a String. A minimal own message with status 1 and myId
            // is stored and then applied to the adapter row with that number.
            case 564: {
                String clientNumber = (String) msg.obj;
                ChatMessage chatMessage = new ChatMessage();
                chatMessage.setIsMyself(1);
                chatMessage.setIsSuccess(1);
                chatMessage.setSendNum(clientNumber);
                chatMessage.setUserId(activity.myId);
                activity.saveMessageAt(1, chatMessage);
                activity.adapter.updateMessage(chatMessage);
                activity.adapter.notifyDataSetChanged();
                break;
            }
            // msg.obj is {filePath, second value, sendNumber}. The second value goes into the JSON
            // and is also parsed as an int for the voice store update. Index 2 is the send number,
            // and it must be numeric.
            case 1110: {
                activity.isIsContented = true;
                String[] result = (String[]) msg.obj;
                File recordFile = new File(result[0]);
                String path = recordFile.getName();
                String voice = JsonUtil.buildClassJson(path,
                        result[1], "", activity.myNickname, activity.myPhone).toString();
                // The adapter message takes activity.recordPath rather than result[0], while the
                // JSON above carries only the recorded file's name.
                ChatMessage chatMessage = activity.createMessage(activity.recordPath,
                        1, 1, result[1], 0, result[2]);
                // Each type sends the JSON with its own codes (R: 1, 15; C: 2, 12; D: 1, 12). It
                // then records the voice entry, in the group store for C or the one-to-one store
                // for R and D. G sends and stores nothing, but the adapter is still updated after
                // the switch.
                switch (ChattingPageActivity.chatType) {
                    case "R":
                        activity.sendMessageOverTcp(voice, 1, 15, Integer.parseInt(result[2]));
                        activity.chatStoreB.updateVoice(0, String.valueOf(result[2]),
                                Integer.parseInt(result[1]), 1, activity.myId);
                        break;
                    case "G":
                        break;
                    case "C":
                        activity.sendMessageOverTcp(voice, 2, 12, Integer.parseInt(result[2]));
                        activity.chatStoreC.updateGroupVoice(0, String.valueOf(result[2]),
                                Integer.parseInt(result[1]), 1, activity.myId);
                        break;
                    case "D":
                        activity.sendMessageOverTcp(voice, 1, 12, Integer.parseInt(result[2]));
                        activity.chatStoreB.updateVoice(0, String.valueOf(result[2]),
                                Integer.parseInt(result[1]), 1, activity.myId);
                        break;
                }
                activity.adapter.updateMessage(chatMessage);
                activity.adapter.notifyDataSetChanged();
                break;
            }
            // Same {localPath, sendNumber} layout as the first case, but nothing is sent. The
            // message is built with fifth argument 1 instead of 2 and is stored as status 1.
            case 1656: {
                String[] result = (String[]) msg.obj;
                File image = new File(result[0]);
                ChatMessage chatMessage = activity.createMessage(result[0], 2,
                        1, "", 1, result[1]);
                activity.adapter.updateMessage(chatMessage);
                activity.adapter.notifyDataSetChanged();
                activity.saveMessageAt(1, chatMessage);
                break;
            }
            // Voice counterpart of the case above. msg.obj is {path, second value, sendNumber},
            // the message uses recordPath and fifth argument 1, and it is saved before the adapter
            // row is updated.
            case 1383: {
                String[] result = (String[]) msg.obj;
                File voiceFile = new File(result[0]);
                ChatMessage chatMessage = activity.createMessage(activity.recordPath,
                        1, 1, result[1], 1, result[2]);

                activity.saveMessageAt(1, chatMessage);
                activity.adapter.updateMessage(chatMessage);
                activity.adapter.notifyDataSetChanged();
                break;
            }
            // Code 1 shows the recording popup (VoiceTouchListener posts it on press), code 2 its
            // too-short state.
            case 1:
                activity.showRecordingPopup(activity.voiceInputLayout);
                break;
            case 2:
                activity.showRecordingState(activity.voiceInputLayout);
                break;
            // Closes the popup only if one is open. Unlike DismissDialogListener, it leaves the
            // popupWindow field set.
            case 3:
                if (activity.popupWindow != null)
                    activity.popupWindow.dismiss();
                break;
        }
    }
}
