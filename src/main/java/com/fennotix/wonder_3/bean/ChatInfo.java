package com.fennotix.wonder_3.bean;

import java.io.Serializable;

/**
 * The peer of a class Q&A chat (extra "replay" of the chat page): a notice's or homework's author,
 * or a recent "R" chat.
 */
public class ChatInfo implements Serializable {

	private String userId;
	private String name;
	private String headImage;

	public ChatInfo(String userId, String name, String headImage) {
		this.userId = userId;
		this.name = name;
		this.headImage = headImage;
	}

	public String getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public String getHeadImage() {
		return headImage;
	}
}
