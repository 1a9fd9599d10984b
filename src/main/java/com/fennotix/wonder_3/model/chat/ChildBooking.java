/*
 * Holds one school-gate record as plain fields with getters and setters. Four alias getters at the
 * end return some of those same fields under other names.
 */
package com.fennotix.wonder_3.model.chat;

/**
 * A school-gate record (DoorContralList row) of get_slot_list. The id is the server's record id,
 * the largest one is sent back as max_id.
 */
public class ChildBooking {

	/**
	 * Also returned by getSlot, so the slot value is this record id and not slotTime.
	 */
	private int id;
	private String userId;
	private String childId;
	private String childAvatar;
	private String addTime;
	private String slotTime;
	private String status;
	private String remark;

	public ChildBooking() {
	}

	/**
	 * Takes every field in declaration order. The no-argument constructor instead leaves id at 0
	 * and every string null.
	 */
	public ChildBooking(int id, String userId, String childId, String childAvatar, String addTime,
			String slotTime, String status, String remark) {
		this.id = id;
		this.userId = userId;
		this.childId = childId;
		this.childAvatar = childAvatar;
		this.addTime = addTime;
		this.slotTime = slotTime;
		this.status = status;
		this.remark = remark;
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

	public String getChildId() {
		return childId;
	}

	public void setChildId(String childId) {
		this.childId = childId;
	}

	public String getChildAvatar() {
		return childAvatar;
	}

	public void setChildAvatar(String childAvatar) {
		this.childAvatar = childAvatar;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getSlotTime() {
		return slotTime;
	}

	public void setSlotTime(String slotTime) {
		this.slotTime = slotTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getSlot() {
		return id;
	}

	public String getAvatar() {
		return childAvatar;
	}

	/**
	 * Returns remark, so content and remark are one field.
	 */
	public String getContent() {
		return remark;
	}

	/**
	 * Returns slotTime; addTime has no alias.
	 */
	public String getTime() {
		return slotTime;
	}
}
