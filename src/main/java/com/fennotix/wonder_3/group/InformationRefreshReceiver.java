/*
 * Handles the message tab's refresh broadcast. A chat in the "chat" extra is recorded before the
 * reload, so the new row is already stored when the list is read. The list reloads on every
 * broadcast, with or without a chat.
 */
package com.fennotix.wonder_3.group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fennotix.wonder_3.model.chat.ChatMessage;

/**
 * 收到新消息（refershInformationFragment，聊天消息在 "chat"）时记入会话并刷新消息列表
 */
class InformationRefreshReceiver extends BroadcastReceiver {
	final InformationFragment fragment;

	InformationRefreshReceiver(InformationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ChatMessage chat = (ChatMessage) intent.getSerializableExtra("chat");
		if (chat != null) {
			fragment.recordChat(chat);
		}
		fragment.refreshSessions();
	}
}
