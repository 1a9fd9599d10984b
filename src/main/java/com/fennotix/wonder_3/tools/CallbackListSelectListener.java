/*
 * Handles the confirm click of a single-wheel list picker. It reads the SchoolInfo item under the
 * wheel and hands its id and name to the callback. It then shows the name in the anchor view and
 * closes the popup.
 */
package com.fennotix.wonder_3.tools;

import android.view.View;

import com.fennotix.wonder_3.model.region.SchoolInfo;
import com.fennotix.wonder_3.widget.DataTimePick.WheelView;

import java.util.List;

class CallbackListSelectListener implements View.OnClickListener {
    final DatePickerPanel picker;
    private final List items;
    private final WheelView wheel;
    private final OnPairCompleteListener callback;
    /**
     * The view whose text is set to the chosen name.
     */
    private final View anchorView;

    CallbackListSelectListener(DatePickerPanel datePickerPanel, List list, WheelView wheelView,
                               OnPairCompleteListener complListener, View view) {
        picker = datePickerPanel;
        items = list;
        wheel = wheelView;
        callback = complListener;
        anchorView = view;
    }

    @Override
    public void onClick(View v) {
        // The list must hold SchoolInfo items, indexed by the wheel's current position; the
        // callback gets the id and the name.
        String strVal = ((SchoolInfo) items.get(wheel.getCurrentItem())).getName();
        // Reads the same wheel position as the line above, so the id and the name belong to one
        // item.
        String strID = ((SchoolInfo) items.get(wheel.getCurrentItem())).getId();

        // The callback runs before the text is set and the popup is dismissed. The id comes first,
        // then the name.
        callback.onPairComplete(strID, strVal);
        picker.setViewText(anchorView, strVal);
        picker.dismissPopup();
    }
}
