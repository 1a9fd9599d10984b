/*
 * Display entry for one category, holding id, name, code, icon URL, description, sort order and an
 * int type tag that starts at 17 unless setType changes it.
 */
package com.fennotix.wonder_3.bean;

public class CategoryItem {
	private int type = 17;
	private String code;
	private String id;
	private String name;
	private String iconUrl;
	private String description;
	private String sortOrder;

	public CategoryItem() {
	}

	/**
	 * Leaves code null and type at its default of 17; only id, name, iconUrl, description and
	 * sortOrder come from the arguments.
	 */
	public CategoryItem(String id, String name, String iconUrl, String description, String sortOrder) {
		this.id = id;
		this.name = name;
		this.iconUrl = iconUrl;
		this.description = description;
		this.sortOrder = sortOrder;
	}

	public String getCode() {
		return code;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getType() {
		return type;
	}

	public String getId() {
		return id;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * getHeader and getContent both return name, and getImageUrl returns iconUrl, so every view
	 * reading these sees the same two values.
	 */
	public String getHeader() {
		return name;
	}

	public String getContent() {
		return name;
	}

	public String getImageUrl() {
		return iconUrl;
	}

	public String toString() {
		// Only type 0 prints the fixed category label; every other type, including the default 17,
		// prints name, which may be null.
		return this.type == 0 ? "类目" : this.name;
	}
}
