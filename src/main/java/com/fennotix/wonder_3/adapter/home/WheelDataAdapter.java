/*
 * Supplies wheel picker labels from a list of ParentInfo entries, showing each entry's name;
 * out-of-range indexes give null rather than throwing.
 */
package com.fennotix.wonder_3.adapter.home;

import com.fennotix.wonder_3.model.region.ParentInfo;
import com.fennotix.wonder_3.widget.DataTimePick.WheelViewAdapter;

import java.util.List;

public class WheelDataAdapter implements WheelViewAdapter {

	private List items;
	private int size;

	public WheelDataAdapter(List items) {
		super();
		this.items = items;
		// The count is fixed here, so later changes to the list do not change getCount.
		size = (this.items == null) ? 0 : this.items.size();
	}

	@Override
	public int getCount() {
		return size + 0;
	}

	@Override
	public String getItemText(int index) {
		if (index < 0 || index >= getCount()) {
			return null;
		}
		return ((ParentInfo)items.get(index)).getName();
	}

	@Override
	public int getSize() {
		return size;
	}

}
