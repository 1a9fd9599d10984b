/*
 * Header of one exchanged message: length, type and service keys, item index, random number,
 * result, sender and target user ids, delivery flags, a reserved slot and send time. The fields
 * are public and also have getters and setters, so callers can use either, and both touch the same
 * storage. The no-arg constructor leaves every number 0, every flag false and both ids null.
 */
package com.fennotix.wonder_3.util;

public class MsgConfig {
	/** 信息长度 */
	public int messageLength;
	/** 类型标志 */
	public int typeKey;
	/** 服务内容标志 */
	public int serviceKey;
	/** 子项服务内容 */
	public int serviceItemIndex;
	/** 随机数 */
	public int randomNum;
	/** 服务结果 */
	public int result;
	/** 目标用户ID */
	public String destUserId;
	/** 发送的用户ID */
	public String userId;
	/** p2p方式 */
	public boolean p2pMessage;
	/** 密集还是离散 */
	public boolean density;
	/** 保留 */
	public int reservedMsg;
	/** 命令发送时间 */
	public int sendTime;

	public MsgConfig() {
		super();
	}

	/**
	 * Arguments map one to one onto the fields in declaration order. The two ids come after
	 * result, and the delivery flags come before reservedMsg and sendTime, so swapping adjacent
	 * ints compiles but silently mislabels the header.
	 */
	public MsgConfig(int messageLength, int typeKey, int serviceKey, int serviceItemIndex, int randomNum, int result, String destUserId, String userId, boolean p2pMessage,
			boolean density, int reservedMsg, int sendTime) {
		super();
		this.messageLength = messageLength;
		this.typeKey = typeKey;
		this.serviceKey = serviceKey;
		this.serviceItemIndex = serviceItemIndex;
		this.randomNum = randomNum;
		this.result = result;
		this.destUserId = destUserId;
		this.userId = userId;
		this.p2pMessage = p2pMessage;
		this.density = density;
		this.reservedMsg = reservedMsg;
		this.sendTime = sendTime;
	}

	public int getMessageLength() {
		return messageLength;
	}

	public void setMessageLength(int messageLength) {
		this.messageLength = messageLength;
	}

	public void setDestUserId(String destUserId) {
		this.destUserId = destUserId;
	}

	public void setP2pMessage(boolean p2pMessage) {
		this.p2pMessage = p2pMessage;
	}

	public int getTypeKey() {
		return typeKey;
	}

	public void setTypeKey(int typeKey) {
		this.typeKey = typeKey;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setDensity(boolean density) {
		this.density = density;
	}

	public int getServiceKey() {
		return serviceKey;
	}

	public void setServiceKey(int serviceKey) {
		this.serviceKey = serviceKey;
	}

	public int getServiceItemIndex() {
		return serviceItemIndex;
	}

	public void setServiceItemIndex(int serviceItemIndex) {
		this.serviceItemIndex = serviceItemIndex;
	}

	public int getRandomNum() {
		return randomNum;
	}

	public void setRandomNum(int randomNum) {
		this.randomNum = randomNum;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getDestUserId() {
		return destUserId;
	}

	public void setSendTime(int sendTime) {
		this.sendTime = sendTime;
	}

	public String getUserId() {
		return userId;
	}

	public boolean isP2pMessage() {
		return p2pMessage;
	}

	public boolean isDensity() {
		return density;
	}

	/**
	 * reservedMsg has a getter but no setter, so it changes only through the constructor or direct
	 * field access.
	 */
	public int getReservedMsg() {
		return reservedMsg;
	}

	public int getSendTime() {
		return sendTime;
	}

	@Override
	public String toString() {
		// Labels use the upper-case and mixed-case names shown here rather than the field names,
		// so log searches should match these labels.
		return "MsgConfig [MESSAGE_LENGTH=" + messageLength + ", TypeKey=" + typeKey + ", ServiceKey=" + serviceKey + ", ServiceItemIndex=" + serviceItemIndex + ", RandomNum="
				+ randomNum + ", RESULT=" + result + ", DestUserID=" + destUserId + ", UserID=" + userId + ", SERVICE_P2P_MESSAGE=" + p2pMessage + ", DENSITY=" + density
				+ ", RESERVED_MSG=" + reservedMsg + ", SENDTIME=" + sendTime + "]";
	}
}
