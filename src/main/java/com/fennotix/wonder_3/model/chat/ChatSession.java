package com.fennotix.wonder_3.model.chat;

/**
 * A row of the recent-chat list (INFORMATION_LIST). The fields follow the columns InformationDao
 * writes them to: lastMessage is the petName column (the chat's name), lastTime the remarkName
 * column, remark the publishTime column, kind the last content, extra the chat type
 * ("D", "C", "R", "Q", "G").
 */
public class ChatSession {

	private String sessionId;
	private String title;
	private String lastMessage;
	private String lastTime;
	private String avatar;
	private String remark;
	private String kind;
	private String extra;
	private int unreadCount;

	public ChatSession() {
	}

	public ChatSession(String sessionId, String title, String lastMessage, String lastTime, String avatar,
			String remark, String kind, String extra, int unreadCount) {
		this.sessionId = sessionId;
		this.title = title;
		this.lastMessage = lastMessage;
		this.lastTime = lastTime;
		this.avatar = avatar;
		this.remark = remark;
		this.kind = kind;
		this.extra = extra;
		this.unreadCount = unreadCount;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLastMessage() {
		return lastMessage;
	}

	public void setLastMessage(String lastMessage) {
		this.lastMessage = lastMessage;
	}

	public String getLastTime() {
		return lastTime;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getKind() {
		return kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}
}
