/*
 * Callback for a click on a contact row, given the view and position.
 */
package com.fennotix.wonder_3.adapter2;

import android.view.View;

public interface ContactItemClickListener {

	public void onItemClick(View view, int position);
}
