/*
 * Holds one school entry whose ten fields are set only by the constructor. Some fields are exposed
 * under other names, such as getSummary for the address.
 */
package com.fennotix.wonder_3.model.chat;

import java.io.Serializable;

/**
 * A school of the school lists, with its consulting contact (zx_type "tel" or "im", the school's
 * phone, the consulting user).
 */
public class SchoolInfo implements Serializable {

	private String id;
	private String name;
	private String address;
	private String type;
	private String coverPhoto;
	private String contactType;
	private String phone;
	private String consultUserId;
	private String consultUserName;
	private String consultUserAvatar;

	/**
	 * Arguments map to the fields in declaration order.
	 */
	public SchoolInfo(String id, String name, String address, String type, String coverPhoto, String contactType,
			String phone, String consultUserId, String consultUserName, String consultUserAvatar) {
		this.id = id;
		this.name = name;
		this.address = address;
		this.type = type;
		this.coverPhoto = coverPhoto;
		this.contactType = contactType;
		this.phone = phone;
		this.consultUserId = consultUserId;
		this.consultUserName = consultUserName;
		this.consultUserAvatar = consultUserAvatar;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the address as the summary text.
	 */
	public String getSummary() {
		return address;
	}

	public String getType() {
		return type;
	}

	public String getPhotoUrl() {
		return coverPhoto;
	}

	public String getContactType() {
		return contactType;
	}

	public String getPhone() {
		return phone;
	}

	/**
	 * Returns the consulting user's avatar, not a school image; the school's cover comes from
	 * getPhotoUrl.
	 */
	public String getHeadImage() {
		return consultUserAvatar;
	}
}
