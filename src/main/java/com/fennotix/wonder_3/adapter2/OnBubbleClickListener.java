/*
 * Callback for clicks on a row's action view, with view and position.
 */
package com.fennotix.wonder_3.adapter2;

import android.view.View;

public interface OnBubbleClickListener {
	public void onBubbleClick(View view, int position);
}
