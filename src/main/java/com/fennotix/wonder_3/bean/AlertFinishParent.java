/*
 * Serializable record of one alert sent to a parent, with the parent's name and avatar, the
 * alert's title, text, time and status, and who completed it, when and with what remark. Values go
 * in through setters and come out through getters. The exceptions are id and parentId, which can
 * only be set, and the two lists, which can only be read.
 */
package com.fennotix.wonder_3.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AlertFinishParent implements Serializable {
	private String id;
	private String parentId;
	private String parentName;
	private String parentAvatar;
	private String alertTitle;
	private String alertInfo;
	private String alertTime;
	private String status;

	/**
	 * Created empty with the object and never replaced. getAlertBeans hands out this same list, so
	 * callers fill it by adding to what the getter returns. It is a raw List, so nothing checks
	 * the element type.
	 */
	private List alertBeans = new ArrayList();

	private String completeTime;
	private String completeTeacher;
	private String completeRemark;
	/**
	 * Works the same way as alertBeans: created empty, never reassigned, and filled only through
	 * the list that getCompleteBeans returns.
	 */
	private List completeBeans = new ArrayList();

	public String getParentName() {
		return parentName;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getParentAvatar() {
		return parentAvatar;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getAlertTitle() {
		return alertTitle;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public String getAlertInfo() {
		return alertInfo;
	}

	public void setParentAvatar(String parentAvatar) {
		this.parentAvatar = parentAvatar;
	}

	public String getAlertTime() {
		return alertTime;
	}

	public void setAlertTitle(String alertTitle) {
		this.alertTitle = alertTitle;
	}

	public String getStatus() {
		return status;
	}

	public void setAlertInfo(String alertInfo) {
		this.alertInfo = alertInfo;
	}

	public List getAlertBeans() {
		return alertBeans;
	}

	public void setAlertTime(String alertTime) {
		this.alertTime = alertTime;
	}

	public String getCompleteTime() {
		return completeTime;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCompleteTeacher() {
		return completeTeacher;
	}

	public void setCompleteTime(String completeTime) {
		this.completeTime = completeTime;
	}

	public String getCompleteRemark() {
		return completeRemark;
	}

	public void setCompleteTeacher(String completeTeacher) {
		this.completeTeacher = completeTeacher;
	}

	public List getCompleteBeans() {
		return completeBeans;
	}

	public void setCompleteRemark(String completeRemark) {
		this.completeRemark = completeRemark;
	}

	@Override
	public String toString() {
		// The labels are underscore names that differ from the field names, such as alertBean and
		// complate_time. Log output therefore shows these labels rather than the Java field names.
		// Both lists print through their own toString.
		return "AlertFinishParentBean [id=" + id + ", parent_id=" + parentId + ", parent_name=" + parentName + ", parent_avatar=" + parentAvatar + ", alert_title=" + alertTitle
				+ ", alert_info=" + alertInfo + ", alert_time=" + alertTime + ", status=" + status + ", alertBean=" + alertBeans + ", complate_time=" + completeTime
				+ ", complate_teacher=" + completeTeacher + ", complate_remark=" + completeRemark + ", complateBean=" + completeBeans + "]";
	}

}
