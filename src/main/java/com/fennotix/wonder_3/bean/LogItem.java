package com.fennotix.wonder_3.bean;

/** One swipe at the school gate (get_log_by_day): when, and "IN" for an entry. */
public class LogItem {
	private String id;
	private String addTime;
	private String slotTime;
	private String status;

	public LogItem(String id, String addTime, String slotTime, String status) {
		this.id = id;
		this.addTime = addTime;
		this.slotTime = slotTime;
		this.status = status;
	}

	/** The row's text: the time of the swipe. */
	public String getName() {
		return slotTime;
	}

	public String getDirection() {
		return status;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof LogItem && id.equals(((LogItem) o).id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}
}
