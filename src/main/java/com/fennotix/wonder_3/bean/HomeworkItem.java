/*
 * Carries one homework entry built from ten server strings; the getters expose the title as
 * display name, the creator's name, avatar and id, and the reply flag, and identity rests on the
 * entry id alone.
 */
package com.fennotix.wonder_3.bean;

/**
 * One homework entry of a day (inner list of get_zy_info).
 */
public class HomeworkItem {
	private String id;
	private String createTime;
	private String createrId;
	private String createrName;
	private String createrAvatar;
	private String createrRole;
	private String isReplay;
	private String title;
	private String remark;
	private String imgPath;

	public HomeworkItem(String id, String createTime, String createrId, String createrName, String createrAvatar,
			String createrRole, String isReplay, String title, String remark, String imgPath) {
		this.id = id;
		this.createTime = createTime;
		this.createrId = createrId;
		this.createrName = createrName;
		this.createrAvatar = createrAvatar;
		this.createrRole = createrRole;
		this.isReplay = isReplay;
		this.title = title;
		this.remark = remark;
		this.imgPath = imgPath;
	}

	/**
	 * The title serves as the display name.
	 */
	public String getDisplayName() {
		return title;
	}

	public String getUserName() {
		return createrName;
	}

	public String getAvatarUrl() {
		return createrAvatar;
	}

	public String getUserId() {
		return createrId;
	}

	public String getReplyFlag() {
		return isReplay;
	}

	/**
	 * Two entries are equal when their ids match, whatever their other fields hold; a null id
	 * throws here and in hashCode.
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof HomeworkItem && id.equals(((HomeworkItem) o).id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}
}
