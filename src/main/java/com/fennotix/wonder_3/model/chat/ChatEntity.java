/*
 * Serializable holder for a friend or class-member row, filled through the constructors or field
 * by field with the setters.
 */
package com.fennotix.wonder_3.model.chat;

import java.io.Serializable;

/**
 * A friend or class member (FRIENDLIST, CLASSMEMBER rows). For class members avatarUrl holds the
 * class id.
 */
public class ChatEntity implements Serializable {

	/**
	 * Stays 0 unless setId is called, because neither constructor sets it.
	 */
	private int id;
	private String userId;
	private String petName;
	private String signature;
	private String headImage;
	private String remarkName;
	/**
	 * Neither constructor sets status, so it is null until setStatus is called.
	 */
	private String status;
	private String avatarUrl;

	public ChatEntity() {
	}

	/**
	 * Leaves avatarUrl null. The six-argument form chains here and then sets it.
	 */
	public ChatEntity(String userId, String petName, String signature, String headImage, String remarkName) {
		this.userId = userId;
		this.petName = petName;
		this.signature = signature;
		this.headImage = headImage;
		this.remarkName = remarkName;
	}

	public ChatEntity(String userId, String petName, String signature, String headImage, String remarkName, String avatarUrl) {
		this(userId, petName, signature, headImage, remarkName);
		this.avatarUrl = avatarUrl;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPetName() {
		return petName;
	}

	public void setPetName(String petName) {
		this.petName = petName;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getHeadImage() {
		return headImage;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}

	public String getRemarkName() {
		return remarkName;
	}

	public void setRemarkName(String remarkName) {
		this.remarkName = remarkName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Returns whatever was stored, so a caller must know if the row is a class member before
	 * treating the value as a URL.
	 */
	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
}
