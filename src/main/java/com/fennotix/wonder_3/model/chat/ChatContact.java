package com.fennotix.wonder_3.model.chat;

/**
 * A user found by search_friends. FriendListHandler3 stores the user id under name, the display
 * name under avatar, the avatar URL under remark and is_my_friends under address.
 */
public class ChatContact {

	private String remark;
	private String name;
	private String address;
	private String phone;
	private String avatar;

	public ChatContact() {
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getUserId() {
		return name;
	}

	public String getHeadImage() {
		return remark;
	}
}
