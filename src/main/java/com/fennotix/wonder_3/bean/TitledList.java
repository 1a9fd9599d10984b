package com.fennotix.wonder_3.bean;

import java.util.ArrayList;
import java.util.List;

public class TitledList {
	private String id;
	private String name;
	private String code;
	private String title;
	/**
	 * Set separately and not kept in step with items.size().
	 */
	private int count = 0;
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

	/**
	 * Returns title, which is null until setTitle is called.
	 */
	public String toString() {
		return title;
	}
}
