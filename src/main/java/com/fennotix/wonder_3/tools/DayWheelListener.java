/*
 * After the year or month wheel stops, recomputes the popup's day range from the selected year and
 * month. For example, indexes 74 and 1 mean February 2024, which has 29 days.
 */
package com.fennotix.wonder_3.tools;

import com.fennotix.wonder_3.widget.DataTimePick.OnWheelChangedListener;
import com.fennotix.wonder_3.widget.DataTimePick.WheelView;

class DayWheelListener implements OnWheelChangedListener {
    final DatePickerPopup picker;

    DayWheelListener(DatePickerPopup picker) {
        this.picker = picker;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        int n_year = picker.yearWheel.getCurrentItem() + 1950;
        int n_month = picker.monthWheel.getCurrentItem() + 1;
        picker.refreshDays(n_year, n_month);
    }
}
