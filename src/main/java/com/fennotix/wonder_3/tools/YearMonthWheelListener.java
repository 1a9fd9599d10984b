/*
 * Recomputes the panel's day wheel when month scrolling ends.
 */
package com.fennotix.wonder_3.tools;

import com.fennotix.wonder_3.widget.DataTimePick.OnWheelChangedListener;
import com.fennotix.wonder_3.widget.DataTimePick.WheelView;

import java.text.SimpleDateFormat;
import java.util.Date;

class YearMonthWheelListener implements OnWheelChangedListener {
    final DatePickerPanel panel;

    YearMonthWheelListener(DatePickerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // The year comes from the system clock, not a wheel, so updateDayWheel always receives the
        // current year with the selected month.
        int n_year = Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date()));
        int n_month = panel.monthWheel.getCurrentItem() + 1;
        panel.updateDayWheel(n_year, n_month);
    }
}
