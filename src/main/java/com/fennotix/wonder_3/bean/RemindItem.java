package com.fennotix.wonder_3.bean;

/**
 * One reminder the parent sent to a teacher (a row of get_alert_list). status is "complate", "cancel",
 * "realert" or the waiting state; statusText is the server's label for it.
 */
public class RemindItem {
	private String alertId;
	private String title;
	private String date;
	private String time;
	private String status;
	private String statusText;

	public RemindItem(String alertId, String title, String date, String time, String status, String statusText) {
		this.alertId = alertId;
		this.title = title;
		this.date = date;
		this.time = time;
		this.status = status;
		this.statusText = statusText;
	}

	public String getAlertId() {
		return alertId;
	}

	public String getTitle() {
		return title;
	}

	public String getDate() {
		return date;
	}

	public String getTime() {
		return time;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatusText() {
		return statusText;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof RemindItem && alertId.equals(((RemindItem) o).alertId);
	}

	@Override
	public int hashCode() {
		return alertId.hashCode();
	}
}
