/*
 * Callback that FeedAdapter fires when a row's liked view is tapped.
 */
package com.fennotix.wonder_3.adapter;

import android.view.View;

public interface OnItemActionListener {

	public void onItemAction(View view, int position);

}
