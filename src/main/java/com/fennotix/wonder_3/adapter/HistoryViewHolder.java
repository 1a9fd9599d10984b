/*
 * Caches a history row's container, title and arrow views, filled once and reused by
 * SearchHistoryAdapter.
 */
package com.fennotix.wonder_3.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

class HistoryViewHolder {
	final SearchHistoryAdapter owner;
	RelativeLayout container;
	TextView       title;
	TextView       arrow;

	HistoryViewHolder(SearchHistoryAdapter owner) {
		this.owner = owner;
	}
	
}
