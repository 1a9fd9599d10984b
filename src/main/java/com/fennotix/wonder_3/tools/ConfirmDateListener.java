/*
 * Confirm handler for DatePickerPopup that stores the chosen date and sends it to the server
 * instead of only showing it.
 */
package com.fennotix.wonder_3.tools;

import android.view.View;

class ConfirmDateListener implements View.OnClickListener {
    final DatePickerPopup picker;
    private final View anchorView;

    ConfirmDateListener(DatePickerPopup picker, View anchorView) {
        this.picker = picker;
        this.anchorView = anchorView;
    }

    @Override
    public void onClick(View v) {
        // Uses the same offsets as the 1950-based year wheel; ResultHandler shows the text only
        // after the request succeeds.
        picker.selectedDate = (picker.yearWheel.getCurrentItem() + 1950) + "-"
                + (picker.monthWheel.getCurrentItem() + 1) + "-"
                + (picker.dayWheel.getCurrentItem() + 1);
        picker.submitDate(anchorView);
    }
}
