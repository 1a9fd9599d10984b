/*
 * Group of dated items whose list starts empty and can be swapped wholesale through the
 * constructor. Several getters are aliases for the same two fields.
 */
package com.fennotix.wonder_3.bean;

import java.util.LinkedList;

public class DateGroup {
	private String id;
	private String date;
	private String name;
	private String remark;
	/**
	 * Starts as an empty list, so a group built with the no-arg constructor never returns null
	 * from getItems.
	 */
	private LinkedList items = new LinkedList();

	public DateGroup() {
	}

	public DateGroup(String id, String date, String name, String remark, LinkedList items) {
		this.id = id;
		this.date = date;
		this.name = name;
		this.remark = remark;
		// Stores the caller's list itself, so later changes on either side show in both; passing
		// null makes getItems return null.
		this.items = items;
	}

	public String getDate() {
		return date;
	}

	public LinkedList getItems() {
		return items;
	}

	/** The goods group's name, which the second constructor argument receives. */
	public String getGoodsName() {
		return date;
	}

	/**
	 * Returns the same list object as getItems, not a copy.
	 */
	public LinkedList getYjList() {
		return items;
	}

	public String toString() {
		// Prints only a fixed label, without the date or the items.
		return "日期:";
	}
}
