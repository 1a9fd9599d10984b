/*
 * Holds one day's homework group; the date string is both its name and its identity, so two groups
 * with the same date are equal whatever their members.
 */
package com.fennotix.wonder_3.bean;

import java.util.List;

/**
 * The homework of one day: its date, its week day and the HomeworkItem entries.
 */
public class GroupItem {
	private String dateTime;
	private String week;
	private List members;

	public GroupItem(String dateTime, String week, List members) {
		this.dateTime = dateTime;
		this.week = week;
		this.members = members;
	}

	public String getDateTime() {
		return dateTime;
	}

	public String getName() {
		return dateTime;
	}

	/**
	 * The description is the week day string, not any homework text.
	 */
	public String getDescription() {
		return week;
	}

	public List getMembers() {
		return members;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof GroupItem && dateTime.equals(((GroupItem) o).dateTime);
	}

	@Override
	public int hashCode() {
		return dateTime.hashCode();
	}
}
