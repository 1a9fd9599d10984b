/*
 * Callback for a request row's accept button, given the clicked view and position.
 */
package com.fennotix.wonder_3.adapter2;

import android.view.View;

public interface RequestActionListener {

	public void onAccept(View view, int position);
}
