/*
 * Holds one friend group's summary fields and, optionally, its members. getAvatar and getName are
 * aliases of headImage and remarkName.
 */
package com.fennotix.wonder_3.model.chat;

import java.io.Serializable;
import java.util.List;

/**
 * A friend group of get_friends (group_list), with its staff.
 */
public class GroupInfo implements Serializable {

	private int id;
	private String userId;
	private int count;
	private String signature;
	private String headImage;
	private String remarkName;
	private List<ChatEntity> staff;

	/**
	 * This form leaves id at 0 and staff null. The seven-argument form chains here and then sets
	 * both.
	 */
	public GroupInfo(String userId, int count, String signature, String headImage, String remarkName) {
		this.userId = userId;
		this.count = count;
		this.signature = signature;
		this.headImage = headImage;
		this.remarkName = remarkName;
	}

	public GroupInfo(int id, String userId, int count, String signature, String headImage, String remarkName,
			List<ChatEntity> staff) {
		this(userId, count, signature, headImage, remarkName);
		this.id = id;
		this.staff = staff;
	}

	public String getUserId() {
		return userId;
	}

	public int getCount() {
		return count;
	}

	public String getSignature() {
		return signature;
	}

	public String getHeadImage() {
		return headImage;
	}

	public String getRemarkName() {
		return remarkName;
	}

	public String getAvatar() {
		return headImage;
	}

	/**
	 * Returns remarkName, so the group's name is the remark field.
	 */
	public String getName() {
		return remarkName;
	}
}
