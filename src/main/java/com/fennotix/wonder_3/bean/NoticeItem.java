/*
 * Holds one school notice as server strings plus its picture list. Several fields are exposed
 * under two getter names that return the same value. Notices compare by id alone.
 */
package com.fennotix.wonder_3.bean;

import java.util.List;

/**
 * A school notice (a row of get_tz_info) with its pictures (ImageItem).
 */
public class NoticeItem {
	private String id;
	private String createTime;
	private String createrId;
	private String createrName;
	private String createrAvatar;
	private String createrRole;
	private String isReplay;
	private String title;
	private String remark;
	private List images;

	public NoticeItem(String id, String createTime, String createrId, String createrName, String createrAvatar,
			String createrRole, String isReplay, String title, String remark, List images) {
		this.id = id;
		this.createTime = createTime;
		this.createrId = createrId;
		this.createrName = createrName;
		this.createrAvatar = createrAvatar;
		this.createrRole = createrRole;
		this.isReplay = isReplay;
		this.title = title;
		this.remark = remark;
		this.images = images;
	}

	public String getId() {
		return id;
	}

	public String getCreateTime() {
		return createTime;
	}

	/**
	 * Same value as getCreateTime: the creation time string.
	 */
	public String getTime() {
		return createTime;
	}

	public String getCreatorId() {
		return createrId;
	}

	public String getUserId() {
		return createrId;
	}

	public String getCreatorName() {
		return createrName;
	}

	public String getUserName() {
		return createrName;
	}

	public String getCreatorAvatar() {
		return createrAvatar;
	}

	/**
	 * Same value as getCreatorAvatar: the creator's avatar is the head image.
	 */
	public String getHeadImage() {
		return createrAvatar;
	}

	public String getReplyFlag() {
		return isReplay;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Returns the raw list held by this notice, so changes made through it reach this notice.
	 */
	public List getImages() {
		return images;
	}

	/**
	 * Identity is the id alone; a notice with a null id throws on equals and on hashCode.
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof NoticeItem && id.equals(((NoticeItem) o).id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}
}
