/*
 * Callback that FeedAdapter invokes when a row's like area is tapped, passing the row position.
 */
package com.fennotix.wonder_3.adapter3;

import android.view.View;

public interface ItemActionCallback {
	public void onItemAction(View v, int position);
}
