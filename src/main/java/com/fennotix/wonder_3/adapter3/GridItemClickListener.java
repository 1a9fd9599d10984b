package com.fennotix.wonder_3.adapter3;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the list row position. The grid passes its own position, which this listener does not use.
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {
	final NoticeAdapter adapter;
	private final int position;

	GridItemClickListener(NoticeAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// opens the notice of this list row, not of the tapped grid image
		adapter.startDetail(this.position);
	}

}
