package com.fennotix.wonder_3.model.chat;

import java.io.Serializable;

/**
 * A class chat (Class_List row): its id, its name and, in avatar, the user it belongs to.
 */
public class ChatInfo implements Serializable {

	private String chatId;
	private String chatName;
	private String avatar;

	public ChatInfo() {
	}

	public String getChatId() {
		return chatId;
	}

	public void setChatId(String chatId) {
		this.chatId = chatId;
	}

	public String getChatName() {
		return chatName;
	}

	public void setChatName(String chatName) {
		this.chatName = chatName;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
