package com.fennotix.wonder_3.bean;

/** One disinfection record of the list (get_xd_list): its id and date. */
public class TableItem {
	private String id;
	private String xdDate;

	public TableItem(String id, String xdDate) {
		this.id = id;
		this.xdDate = xdDate;
	}

	public String getId() {
		return id;
	}

	public String getXdDate() {
		return xdDate;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof TableItem && id.equals(((TableItem) o).id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}
}
