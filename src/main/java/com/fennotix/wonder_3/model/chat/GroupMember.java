package com.fennotix.wonder_3.model.chat;

/**
 * One member of a friend group (GROUP_INFO row).
 */
public class GroupMember {

	private String groupId;
	private String memberId;

	public GroupMember(String groupId, String memberId) {
		this.groupId = groupId;
		this.memberId = memberId;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getMemberId() {
		return memberId;
	}
}
