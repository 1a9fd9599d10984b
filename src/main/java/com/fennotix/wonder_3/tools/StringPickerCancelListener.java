/*
 * Handles the cancel button of createSimplePicker by closing the popup; the target view keeps its
 * current text.
 */
package com.fennotix.wonder_3.tools;

import android.view.View;

class StringPickerCancelListener implements View.OnClickListener {
    final DatePickerPanel picker;

    StringPickerCancelListener(DatePickerPanel datePickerPanel) {
        picker = datePickerPanel;
    }

    @Override
    public void onClick(View v) {
        picker.dismissPopup();
    }
}
