/*
 * Clears the popup reference on dismissal so DatePickerPopup.dismiss skips a window that is
 * already closed.
 */
package com.fennotix.wonder_3.tools;

import android.widget.PopupWindow;

class PickerDismissListener implements PopupWindow.OnDismissListener {
    final DatePickerPopup picker;

    PickerDismissListener(DatePickerPopup picker) {
        this.picker = picker;
    }

    @Override
    public void onDismiss() {
        picker.popup = null;
    }
}
