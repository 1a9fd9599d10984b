/*
 * Callback for item clicks in a chat row, with view and position.
 */
package com.fennotix.wonder_3.adapter2;

import android.view.View;

public interface OnItemClickListener {
	public void onItemClick(View view, int position);
}
