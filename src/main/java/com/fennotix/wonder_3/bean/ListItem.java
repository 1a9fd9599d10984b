package com.fennotix.wonder_3.bean;

/** An entry of a wheel picker: a teacher of the class (id, name, avatar). */
public class ListItem {
	private String id;
	private String name;
	private String avatar;

	public ListItem(String id, String name, String avatar) {
		this.id = id;
		this.name = name;
		this.avatar = avatar;
	}

	public String getId() {
		return id;
	}

	public String getText() {
		return name;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ListItem && id.equals(((ListItem) o).id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}
}
