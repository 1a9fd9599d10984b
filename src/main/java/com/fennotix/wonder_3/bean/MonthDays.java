package com.fennotix.wonder_3.bean;

import java.util.List;

/** A month of the gate calendar (get_days_by_month): yd, sd, wd and the days with swipes (sd_days). */
public class MonthDays {
	private String sd;
	private String wd;
	private List<String> sdDays;

	public MonthDays(String yd, String sd, String wd, List<String> sdDays) {
		this.sd = sd;
		this.wd = wd;
		this.sdDays = sdDays;
	}

	public String getSd() {
		return sd;
	}

	public String getWd() {
		return wd;
	}

	public List<String> getSdDays() {
		return sdDays;
	}
}
