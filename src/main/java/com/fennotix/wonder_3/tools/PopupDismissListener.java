/*
 * Clears the panel's popupWindow reference whenever its popup is dismissed, by any means.
 */
package com.fennotix.wonder_3.tools;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final DatePickerPanel panel;

    PopupDismissListener(DatePickerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onDismiss() {
        panel.popupWindow = null;
    }
}
