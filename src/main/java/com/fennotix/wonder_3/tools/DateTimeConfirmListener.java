/*
 * Confirm handler that formats month, day, hour and minute from the panel wheels with Chinese unit
 * characters, shows the text and closes the popup.
 */
package com.fennotix.wonder_3.tools;

import android.view.View;

class DateTimeConfirmListener implements View.OnClickListener {
    final DatePickerPanel panel;
    private final View anchorView;

    DateTimeConfirmListener(DatePickerPanel panel, View anchorView) {
        this.panel = panel;
        this.anchorView = anchorView;
    }

    @Override
    public void onClick(View v) {
        // Hour and minute indexes are used as they are, e.g. 2, 4, 14, 7 give "3月5日14时7分".
        panel.selectedText = (panel.monthWheel.getCurrentItem() + 1) + "月"
                + (panel.dayWheel.getCurrentItem() + 1) + "日"
                + panel.hourWheel.getCurrentItem() + "时"
                + panel.minuteWheel.getCurrentItem() + "分";
        // 把日期选择View显示
        panel.setViewText(anchorView, panel.selectedText);
        panel.dismissPopup();
    }
}
