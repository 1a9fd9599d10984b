/*
 * Click handler that dismisses the DatePickerPanel popup through dismissPopup, ignoring the
 * clicked view.
 */
package com.fennotix.wonder_3.tools;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final DatePickerPanel panel;

    DismissClickListener(DatePickerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.dismissPopup();
    }
}
