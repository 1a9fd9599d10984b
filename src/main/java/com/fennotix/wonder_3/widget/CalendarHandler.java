package com.fennotix.wonder_3.widget;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.bean.MonthDays;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Takes the reply of get_days_by_month for the calendar: on 1001 it marks the days the server
 * names (sd_days: days of the month shown, or full "yyyy-MM-dd" keys) like the gate screen marks
 * its days (date_has_data), and hands the counts to the calendar's OnSdDateChangedListener; on
 * 1000 it shows the tip, or the network failure (504).
 */
class CalendarHandler extends Handler {
    final WDCalendar calendar;

    CalendarHandler(WDCalendar calendar) {
        this.calendar = calendar;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                MonthDays days = (MonthDays) msg.obj;
                List<String> keys = new ArrayList<String>();
                for (String day : days.getSdDays()) {
                    keys.add(dateKey(day));
                }
                calendar.markDates(keys, R.drawable.date_has_data);
                if (calendar.sdDateChangedListener != null) {
                    calendar.sdDateChangedListener.onSdDateChanged(days.getSd(), days.getWd());
                }
                break;
            case 1000:
                if (msg.obj instanceof Integer) {
                    Toast.makeText(calendar.context, "服务器请求失败,请稍后再试", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(calendar.context, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * A day number ("3") becomes the key of that day in the month the calendar shows.
     */
    private String dateKey(String day) {
        try {
            int dayOfMonth = Integer.parseInt(day.trim());
            return String.format(Locale.US, "%04d-%02d-%02d", calendar.getCalendarYear(),
                    calendar.getCalendarMonth(), dayOfMonth);
        } catch (NumberFormatException e) {
            return day;
        }
    }
}
