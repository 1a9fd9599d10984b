/*
 * Handles the cancel button of the nested callback picker by closing the popup; no value is
 * reported or written.
 */
package com.fennotix.wonder_3.tools;

import android.view.View;

class CallbackPickerCancelListener implements View.OnClickListener {
    final DatePickerPanel picker;

    CallbackPickerCancelListener(DatePickerPanel datePickerPanel) {
        picker = datePickerPanel;
    }

    @Override
    public void onClick(View v) {
        picker.dismissPopup();
    }
}
