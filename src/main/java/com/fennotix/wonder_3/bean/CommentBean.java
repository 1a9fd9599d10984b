/*
 * Serializable record of one user comment: who wrote it, their avatar, when, and the text. It is
 * filled once through the constructor and read through getters, and equality and hashing depend on
 * id alone.
 */
package com.fennotix.wonder_3.bean;

import java.io.Serializable;

public class CommentBean implements Serializable {

	private String id;
	private String createTime;
	private String userId;
	private String userName;
	private String userAvatar;
	private String comment;

	public CommentBean(String id, String createTime, String userId, String userName, String userAvatar, String comment) {
		super();
		this.id = id;
		this.createTime = createTime;
		this.userId = userId;
		this.userName = userName;
		this.userAvatar = userAvatar;
		this.comment = comment;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public String getComment() {
		return comment;
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		} else if (object == null) {
			return false;
		} else if (getClass() != object.getClass()) {
			return false;
		} else {
			CommentBean temp = (CommentBean) object;
			if (id == null) {
				if (temp.id != null)
					return false;
			} else if (!id.equals(temp.id))
				return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		int hashcode = 0;
		// Hashes only id, to stay consistent with equals. An id of "a" gives 97 + 31 = 128, and a
		// null id gives 31.
		hashcode = id == null ? 0 : id.hashCode();
		hashcode += 31;
		return hashcode;
	}

	@Override
	public String toString() {
		// The printed prefix is not the class name, so log searches must use this label.
		return "FindGetPingLunBean [id=" + id + ", create_time=" + createTime + ", user_id=" + userId + ", user_name=" + userName + ", user_avatar=" + userAvatar + ", comment="
				+ comment + "]";
	}

}
