/*
 * Carries one chat message between the chat tables, intents and the chat adapter. Several fields
 * can be read twice: once by their own getter and once through an alias at the end of the class
 * that returns the same field.
 */
package com.fennotix.wonder_3.model.chat;

import java.io.Serializable;

/**
 * One chat message, as stored in the chat tables and passed in intents. The adapter reads it under
 * a second set of names (friendId, source, msgId, state, headUrl, type, senderName, time).
 */
public class ChatMessage implements Serializable {

	/**
	 * Also returned by getFriendId.
	 */
	private String userId;
	private String destUserId;
	private String destUserName;
	private String groupId;
	/** "D" friend, "C" class, "R" class Q&A, "Q" friend greeting, "G" group */
	private String chatType;
	private String content;
	/** 0 text, 1 voice, 2 image */
	private int contentType;
	private String publishTime;
	/**
	 * Returned by getSource, so the adapter's source value is this flag.
	 */
	private int isMyself;
	private String voiceLength;
	private String headImage;
	/** 0 pending, 1 failed, 2 done */
	private int isSuccess;
	/**
	 * Returned by getMsgId, so the message id is null until sendNum is set.
	 */
	private String sendNum;

	public ChatMessage() {
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getDestUserId() {
		return destUserId;
	}

	public void setDestUserId(String destUserId) {
		this.destUserId = destUserId;
	}

	public String getDestUserName() {
		return destUserName;
	}

	public void setDestUserName(String destUserName) {
		this.destUserName = destUserName;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getChatType() {
		return chatType;
	}

	public void setChatType(String chatType) {
		this.chatType = chatType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getContentType() {
		return contentType;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public int getIsMyself() {
		return isMyself;
	}

	public void setIsMyself(int isMyself) {
		this.isMyself = isMyself;
	}

	public String getVoiceLength() {
		return voiceLength;
	}

	public void setVoiceLength(String voiceLength) {
		this.voiceLength = voiceLength;
	}

	public String getHeadImage() {
		return headImage;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}

	public int getIsSuccess() {
		return isSuccess;
	}

	public void setIsSuccess(int isSuccess) {
		this.isSuccess = isSuccess;
	}

	public String getSendNum() {
		return sendNum;
	}

	public void setSendNum(String sendNum) {
		this.sendNum = sendNum;
	}

	// Names the chat adapter reads.

	public String getFriendId() {
		// Returns userId, not destUserId.
		return userId;
	}

	public int getSource() {
		return isMyself;
	}

	public String getMsgId() {
		return sendNum;
	}

	public int getState() {
		return isSuccess;
	}

	/**
	 * Writes the same field as setIsSuccess, so a state set here reads back through getIsSuccess.
	 */
	public void setState(int state) {
		this.isSuccess = state;
	}

	public String getHeadUrl() {
		return headImage;
	}

	/**
	 * The same int as getContentType: 0 text, 1 voice, 2 image.
	 */
	public int getType() {
		return contentType;
	}

	/**
	 * Returns destUserName; there is no separate sender field.
	 */
	public String getSenderName() {
		return destUserName;
	}

	public String getTime() {
		return publishTime;
	}
}
