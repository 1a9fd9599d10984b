/*
 * Reacts to a tap on a calendar day. A day from the month just before or after the shown one flips
 * the calendar to that month. A day in the shown month becomes the only marked day, and its
 * records are requested from the activity.
 */
package com.fennotix.wonder_3.activity.wonder;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.widget.OnDayClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日历选中天监听器
 * 
 */
class CalendarDateSelectListener implements OnDayClickListener {
	final DoorControl_ParentActivity activity;

	CalendarDateSelectListener(DoorControl_ParentActivity context) {
		activity = context;
	}

	@Override
	public void onDayClick(int i, int j, String dateString) {
		// 执行查找此日的标签
		int calSelDateMon = Integer.parseInt(dateString.substring(
				dateString.indexOf("-") + 1, dateString.lastIndexOf("-")));

		// The tapped month is the text between the first and last hyphen, so "03" gives 3. The two
		// values must share the same month base for the comparisons below to work.
		int oldDate = activity.calendar.getCalendarMonth();
		// A difference of 1 or -11 means an adjacent month; -11 covers the year wrap, e.g. shown
		// month 1 and tapped month 12 gives 1 - 12 = -11, which pages back.
		if (oldDate - calSelDateMon == 1 || oldDate - calSelDateMon == -11) {
			// 此时执行日历上一页的动作
			activity.calendar.showPreviousMonth();
		} else if (calSelDateMon - oldDate == 1
				|| calSelDateMon - oldDate == -11) {
			// 此时执行日历下一页的动作
			activity.calendar.showNextMonth();
		} else {

			activity.calendar.clearMarks();
			activity.calendar
					.markDateKey(dateString, R.drawable.date_has_data);
			// If parsing fails, date keeps this current-time value, so records for today are
			// requested instead.
			Date date = new Date();
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");

			try {
				date = sdf1.parse(dateString);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Reformats yyyy-MM-dd to yyyyMMdd, dropping the hyphens, before handing the text to
			// requestRecords.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			String dateS = sdf.format(date);
			activity.requestRecords(dateS);
		}
	}
}
