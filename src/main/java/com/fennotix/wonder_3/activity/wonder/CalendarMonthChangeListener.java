/*
 * Runs when the calendar moves to another month and shows the year and month as the title. For a
 * month not after the current one, it also requests that month's records and marks one day. Months
 * after the current month, in this year or a later one, get only the title.
 */
package com.fennotix.wonder_3.activity.wonder;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.widget.OnMonthChangedListener;

import java.util.Date;

class CalendarMonthChangeListener implements OnMonthChangedListener {
	final DoorControl_ParentActivity activity;

	CalendarMonthChangeListener(DoorControl_ParentActivity context) {
		activity = context;
	}

	@Override
	public void onMonthChanged(int i, int j) {
		activity.yearMonthView.setText(i + "年" + j
				+ "月");
		// 执行查找实时天
		Date d = new Date();
		int dY = d.getYear() + 1900;
		// Months of earlier years load from their first day; new Date(i - 1900, j - 1, 1) uses the
		// 1900-based year and 0-based month of java.util.Date.
		if (i < dY) {
			activity.requestRecords(activity.formatDate(i, j - 1, 1));
			Date date = new Date(i - 1900, j - 1, 1);
			activity.calendar.markDate(
					date, R.drawable.date_has_data);
		} else if (i == dY) {
			// j is 1-based while getMonth is 0-based, hence j - 1. E.g. month 3 shown while today
			// falls in month 5 compares 2 < 4 and loads the first day.
			if (j - 1 == d.getMonth()) {
				activity.requestRecords(activity.formatDate(i, j - 1, d.getDate()));
				activity.calendar.markDate(d,
						R.drawable.date_has_data);
			} else if (j - 1 < d.getMonth()) {
				activity.requestRecords(activity.formatDate(i, j - 1, 1));
				Date date = new Date(i - 1900, j - 1, 1);
				activity.calendar.markDate(
						date, R.drawable.date_has_data);
			}
		}
	}
}
