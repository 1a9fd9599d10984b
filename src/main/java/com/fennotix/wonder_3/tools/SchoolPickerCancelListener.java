/*
 * Handles the cancel button of the school picker by closing the popup, leaving the cached school
 * and the target view unchanged.
 */
package com.fennotix.wonder_3.tools;

import android.view.View;

class SchoolPickerCancelListener implements View.OnClickListener {
    final DatePickerPanel picker;

    SchoolPickerCancelListener(DatePickerPanel datePickerPanel) {
        picker = datePickerPanel;
    }

    @Override
    public void onClick(View v) {
        picker.dismissPopup();
    }
}
