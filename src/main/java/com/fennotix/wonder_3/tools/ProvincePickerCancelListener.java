package com.fennotix.wonder_3.tools;

import android.view.View;

/**
 * Cancel: closes the popup and leaves the cached province unchanged.
 */
class ProvincePickerCancelListener implements View.OnClickListener {
    final DatePickerPanel picker;

    ProvincePickerCancelListener(DatePickerPanel datePickerPanel) {
        picker = datePickerPanel;
    }

    @Override
    public void onClick(View v) {
        picker.dismissPopup();
    }
}
