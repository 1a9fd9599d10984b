/*
 * Callback that FeedAdapter invokes when a row's nickname is tapped, passing that row's position.
 */
package com.fennotix.wonder_3.adapter3;

import android.view.View;

public interface ItemClickCallback {
	public void onItemClick(View v, int position);
}
