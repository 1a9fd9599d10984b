/*
 * Handles the cancel button of the class picker by closing the popup, leaving the cached class and
 * the target view unchanged.
 */
package com.fennotix.wonder_3.tools;

import android.view.View;

class ClassPickerCancelListener implements View.OnClickListener {
    final DatePickerPanel picker;

    ClassPickerCancelListener(DatePickerPanel datePickerPanel) {
        picker = datePickerPanel;
    }

    @Override
    public void onClick(View v) {
        picker.dismissPopup();
    }
}
