/*
 * Confirm handler for the panel's date wheels; it builds a year-month-day string, writes it to the
 * anchor view and closes the popup.
 */
package com.fennotix.wonder_3.tools;

import android.view.View;

class ConfirmDateClickListener implements View.OnClickListener {
    final DatePickerPanel panel;
    private final View anchorView;

    ConfirmDateClickListener(DatePickerPanel panel, View anchorView) {
        this.panel = panel;
        this.anchorView = anchorView;
    }

    @Override
    public void onClick(View v) {
        // Wheel indexes are offsets, e.g. indexes 74, 2, 4 give "2024-3-5"; no part is
        // zero-padded.
        panel.selectedText = (panel.yearWheel.getCurrentItem() + 1950) + "-"
                + (panel.monthWheel.getCurrentItem() + 1) + "-"
                + (panel.dayWheel.getCurrentItem() + 1);
        // 把日期选择View显示
        panel.setViewText(anchorView, panel.selectedText);
        panel.dismissPopup();
    }
}
