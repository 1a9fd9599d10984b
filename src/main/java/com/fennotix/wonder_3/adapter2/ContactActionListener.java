/*
 * Callback for a contact row's add button, given the clicked view and row position.
 */
package com.fennotix.wonder_3.adapter2;

import android.view.View;

public interface ContactActionListener {

	public void onAdd(View view, int position);
}
