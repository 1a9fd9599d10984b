package com.fennotix.wonder_3.bean.info;

/**
 * A contact's token, as the contact and class-member lists read it.
 */
public class UserToken {

	private String token;

	public String getToken() {
		return token;
	}
}
