/*
 * Handles the cancel button of the parent picker by closing the popup, leaving the cached parent
 * and the target view unchanged.
 */
package com.fennotix.wonder_3.tools;

import android.view.View;

class ParentPickerCancelListener implements View.OnClickListener {
    final DatePickerPanel picker;

    ParentPickerCancelListener(DatePickerPanel datePickerPanel) {
        picker = datePickerPanel;
    }

    @Override
    public void onClick(View v) {
        picker.dismissPopup();
    }
}
