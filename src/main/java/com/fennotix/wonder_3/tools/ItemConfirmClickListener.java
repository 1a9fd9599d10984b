/*
 * Confirm handler for a single string wheel; it shows the item at the wheel's index on the anchor
 * view and closes the panel.
 */
package com.fennotix.wonder_3.tools;

import android.view.View;

import com.fennotix.wonder_3.widget.DataTimePick.WheelView;

class ItemConfirmClickListener implements View.OnClickListener  {
    final DatePickerPanel panel;
    private final WheelView wheel;
    private final String[] items;
    private final View anchorView;

    ItemConfirmClickListener(DatePickerPanel panel, String[] items, WheelView wheel, View anchorView) {
        this.panel = panel;
        this.items = items;
        this.wheel = wheel;
        this.anchorView = anchorView;
    }

    @Override
    public void onClick(View v) {
        // items must match the wheel's entries, because the index is used without a bounds check.
        String selectedItem = items[wheel.getCurrentItem()];
        panel.setViewText(anchorView, selectedItem);
        panel.dismissPopup();
    }
}
