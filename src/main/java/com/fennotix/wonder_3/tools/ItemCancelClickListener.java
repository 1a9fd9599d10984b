/*
 * Cancel handler for item wheels that closes the DatePickerPanel popup via dismissPopup without
 * choosing anything.
 */
package com.fennotix.wonder_3.tools;

import android.view.View;

class ItemCancelClickListener implements View.OnClickListener {
    final DatePickerPanel panel;

    ItemCancelClickListener(DatePickerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.dismissPopup();
    }
}
