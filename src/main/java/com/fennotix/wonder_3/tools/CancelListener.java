/*
 * Click handler that closes a DatePickerPopup via dismiss, which does nothing once the popup is
 * gone.
 */
package com.fennotix.wonder_3.tools;

import android.view.View;

class CancelListener implements View.OnClickListener {
    final DatePickerPopup picker;

    CancelListener(DatePickerPopup picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        picker.dismiss();
    }
}
