/*
 * Notified after the calendar changes month; the month is passed 1-based.
 */
package com.fennotix.wonder_3.widget;

public abstract interface OnMonthChangedListener {
	public abstract void onMonthChanged(int year, int month);
}
