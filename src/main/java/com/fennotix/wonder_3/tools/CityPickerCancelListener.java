package com.fennotix.wonder_3.tools;

import android.view.View;

/**
 * Cancel: closes the popup and leaves the cached city unchanged.
 */
class CityPickerCancelListener implements View.OnClickListener {
    final DatePickerPanel picker;

    CityPickerCancelListener(DatePickerPanel datePickerPanel) {
        picker = datePickerPanel;
    }

    @Override
    public void onClick(View v) {
        picker.dismissPopup();
    }
}
