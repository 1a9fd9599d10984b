/*
 * Callback that takes a start and an end date string.
 */
package com.fennotix.wonder_3.widget;

public interface OnSdDateChangedListener {
	public void onSdDateChanged(String start,String end);
}
