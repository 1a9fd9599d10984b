/*
 * Confirm handler for a wheel over ListItem objects; it reports the chosen item's text and id to
 * the panel's callback.
 */
package com.fennotix.wonder_3.tools;

import android.view.View;

import com.fennotix.wonder_3.bean.ListItem;
import com.fennotix.wonder_3.widget.DataTimePick.WheelView;

import java.util.List;

class ListConfirmClickListener implements View.OnClickListener {
    final DatePickerPanel panel;
    private final WheelView wheel;
    private final List items;

    ListConfirmClickListener(DatePickerPanel panel, List items, WheelView wheel) {
        this.panel = panel;
        this.items = items;
        this.wheel = wheel;
    }

    @Override
    public void onClick(View v) {
        // An empty list skips the callback but still closes the popup. Every element must be a
        // ListItem, or the cast fails.
        if (!items.isEmpty()) {
            ListItem pair = (ListItem) items.get(wheel.getCurrentItem());
            panel.callback.onPairResult(pair.getText(), pair.getId());
        }
        panel.dismissPopup();
    }
}
