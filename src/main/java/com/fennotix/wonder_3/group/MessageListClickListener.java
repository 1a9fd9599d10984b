/*
 * Handles taps on InformationFragment's chat list. For loginType kankan it only shows a login
 * toast. For login, positions 0 to 2 open fixed screens (door control, class list, new friends).
 * Every later position reads owner.messages at pos minus 3 and opens ChattingPageActivity with a
 * bundle chosen by that session's extra tag. Any other loginType value does nothing.
 */
package com.fennotix.wonder_3.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.fennotix.wonder_3.activity.info.ChattingPageActivity;
import com.fennotix.wonder_3.activity.info.ClassListActivity;
import com.fennotix.wonder_3.activity.info.DoorContralActivity;
import com.fennotix.wonder_3.activity.info.NewFriendActivity;
import com.fennotix.wonder_3.model.chat.ChatEntity;
import com.fennotix.wonder_3.model.chat.ChatSession;
import com.fennotix.wonder_3.bean.ChatInfo;
import com.fennotix.wonder_3.net.ImLogger;
import com.fennotix.wonder_3.net.MessageDispatcher;

// 聊天列表   ------触发事件
class MessageListClickListener implements AdapterView.OnItemClickListener {
    final InformationFragment owner;

    MessageListClickListener(InformationFragment informationFragment) {
        this.owner = informationFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
        ImLogger.log(owner.messages.size() + "---点击位置" + pos);
        // loginType must not be null, since equals is called on it.
        if (owner.loginType.equals("kankan")){
            Toast.makeText(owner.getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
        } else {
            if (owner.loginType.equals("login")){
                switch(pos) {
                    case 0: // 门禁
                        // Sends 11115 with argument 0 to the fragment before the door screen
                        // opens.
                        owner.sendUiMessage(11115, 0);
                        Intent doorInfo = new Intent(owner.getActivity(), DoorContralActivity.class);
                        owner.startActivity(doorInfo);
                        break;
                    case 1: // 班级
                        Intent classInfo = new Intent(owner.getActivity(), ClassListActivity.class);
                        owner.startActivity(classInfo);
                        break;
                    case 2: // 新的朋友
                        // Clears the static MessageDispatcher.refreshPending flag before the
                        // new-friend screen opens.
                        MessageDispatcher.refreshPending = false;
                        Intent newFriend = new Intent(owner.getActivity(), NewFriendActivity.class);
                        owner.startActivity(newFriend);
                        break;
                    default: // 最近的聊天记录
                        Intent chattingPage = new Intent(owner.getActivity(), ChattingPageActivity.class);
                        // The three fixed rows shift indexes, so position 3 maps to messages index
                        // 0, and position 5 reads messages.get(2). A position past messages.size()
                        // + 2 throws IndexOutOfBoundsException, and a null tag throws
                        // NullPointerException in the switch.
                        String currentProfileTag = owner.messages.get(pos - 3).getExtra();
                        Bundle params = new Bundle();
                        // Q builds a ChatEntity from the session, D looks the friend up in
                        // messageStore, R wraps the session in a ChatInfo under replay, and C
                        // looks up the class record. G and unknown tags open nothing.
                        switch (currentProfileTag) {
                            case "Q":
                                ChatSession fprinfFriend = owner.messages.get(pos - 3);
                                // The ChatEntity gets the session id, the last message and the
                                // avatar, with empty strings for its other two fields.
                                params.putSerializable("friend", new ChatEntity(fprinfFriend.getSessionId(), fprinfFriend.getLastMessage(), "", fprinfFriend.getAvatar(), ""));
                                chattingPage.putExtras(params);
                                owner.startActivity(chattingPage);
                                break;
                            case "D":// 好友
                                String friendId = owner.messages.get(pos - 3).getSessionId();
                                ImLogger.log("消息朋友id:" + friendId);
                                // Whatever findByUser returns for the session id goes into the
                                // bundle under friend, the same key as the Q case.
                                params.putSerializable("friend", owner.messageStore.findByUser(friendId));
                                chattingPage.putExtras(params);
                                owner.startActivity(chattingPage);
                                break;
                            case "G":
                                break;
                            case "R":
                                params.putSerializable("replay", new ChatInfo(owner.messages.get(pos - 3).getSessionId(), owner.messages.get(pos - 3).getLastMessage(), owner.messages.get(pos - 3).getAvatar()));
                                chattingPage.putExtras(params);
                                owner.startActivity(chattingPage);
                                break;
                            case "C":// 班级
                                // The class is found by the session id together with the owner's
                                // userId.
                                params.putSerializable("class", owner.recordStore.findClass(owner.messages.get(pos - 3).getSessionId(), owner.userId));
                                chattingPage.putExtras(params);
                                owner.startActivity(chattingPage);
                                break;
                        }
                        break;
                }
            }
        }
    }
}
