/*
 * Titled, counted list of items whose setters come in pairs of aliases. setName and setXdDate
 * write name, setCode and setXdWeek write code, setTitle and setXdTeacher write title, and
 * setCount and setColumnCount write count. Readers of each field see whichever alias wrote last.
 */
package com.fennotix.wonder_3.bean;

import java.util.ArrayList;
import java.util.List;

public class TitledList {
	private String id;
	private String name;
	private String code;
	private String title;
	private int count = 0;
	/**
	 * One list created with the object; getItems, getGoodsList and getRecords all return this same
	 * instance.
	 */
	private List items = new ArrayList();

	public String getTitle() {
		return title;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List getItems() {
		return items;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCount() {
		return count;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** The goods groups of a disinfection record (the same list as getItems()). */
	public List<DateGroup> getGoodsList() {
		// An unchecked conversion from the raw list: nothing stops non-DateGroup elements, which
		// fail only when a caller casts them.
		return items;
	}

	public List getRecords() {
		return items;
	}

	public void setColumnCount(int count) {
		this.count = count;
	}

	/**
	 * Reads the same field as getCount.
	 */
	public int getColumnCount() {
		return count;
	}

	public void setXdDate(String xdDate) {
		this.name = xdDate;
	}

	public void setXdWeek(String xdWeek) {
		this.code = xdWeek;
	}

	public void setXdTeacher(String xdTeacher) {
		this.title = xdTeacher;
	}

	/** The record's footer line: who did the disinfection. */
	public String getDescription() {
		// Returns title, so whatever setTitle or setXdTeacher stored last.
		return title;
	}

	public String toString() {
		return title;
	}
}
