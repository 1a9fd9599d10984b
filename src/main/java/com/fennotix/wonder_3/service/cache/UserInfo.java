/*
 * Holds the parent's id, name, role, avatar, sex, phone and email, fixed at construction. Three
 * getters are second names for other fields.
 */
package com.fennotix.wonder_3.service.cache;

/**
 * The signed-in parent as the sign-in reply gives it (prefs user_info).
 */
public class UserInfo {

	private String pid;
	private String name;
	private String role;
	private String avatar;
	private String sex;
	private String mobile;
	private String email;

	public UserInfo(String pid, String name, String role, String avatar, String sex, String mobile, String email) {
		this.pid = pid;
		this.name = name;
		this.role = role;
		this.avatar = avatar;
		this.sex = sex;
		this.mobile = mobile;
		this.email = email;
	}

	public String getPid() {
		return pid;
	}

	public String getName() {
		return name;
	}

	public String getRole() {
		return role;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getSex() {
		return sex;
	}

	public String getMobile() {
		return mobile;
	}

	public String getEmail() {
		return email;
	}

	/**
	 * Returns pid, the same value as getPid.
	 */
	public String getUserId() {
		return pid;
	}

	/**
	 * The account is the mobile field, the same value as getMobile.
	 */
	public String getAccount() {
		return mobile;
	}

	/**
	 * Returns avatar, the same value as getAvatar.
	 */
	public String getAvatarPath() {
		return avatar;
	}
}
