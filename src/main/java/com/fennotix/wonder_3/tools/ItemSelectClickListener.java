/*
 * Confirm handler that hands the chosen string to the panel's submitRequest instead of only
 * showing it.
 */
package com.fennotix.wonder_3.tools;

import android.view.View;

import com.fennotix.wonder_3.widget.DataTimePick.WheelView;

class ItemSelectClickListener implements View.OnClickListener  {
    final DatePickerPanel panel;
    private final WheelView wheel;
    private final String[] items;
    private final View anchorView;

    ItemSelectClickListener(DatePickerPanel panel, String[] items, WheelView wheel, View anchorView) {
        this.panel = panel;
        this.items = items;
        this.wheel = wheel;
        this.anchorView = anchorView;
    }

    @Override
    public void onClick(View v) {
        // selectedValue is stored before submitRequest runs, and the popup closes right after that
        // call returns.
        panel.selectedValue = items[wheel.getCurrentItem()];
        panel.submitRequest(anchorView, panel.selectedValue);
        panel.dismissPopup();
    }
}
