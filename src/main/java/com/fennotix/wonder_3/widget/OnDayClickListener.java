/*
 * Receives a tapped cell's grid row, column and yyyy-MM-dd date key.
 */
package com.fennotix.wonder_3.widget;

public abstract interface OnDayClickListener {
	public abstract void onDayClick(int row, int col, String date);
}
