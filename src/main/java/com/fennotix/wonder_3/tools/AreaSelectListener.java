/*
 * Handles the confirm button of the picker built by createNestedPicker. It reads the row under the
 * wheel, reports it to the caller's callback, writes it into the anchor view and closes the popup.
 */
package com.fennotix.wonder_3.tools;

import android.view.View;

import com.fennotix.wonder_3.model.region.RegionDetail;
import com.fennotix.wonder_3.widget.DataTimePick.WheelView;

import java.util.List;

class AreaSelectListener implements View.OnClickListener {
    final DatePickerPanel picker;
    private final List items;
    private final WheelView wheel;
    private final OnPairCompleteListener callback;
    private final View anchorView;

    AreaSelectListener(DatePickerPanel datePickerPanel, List list, WheelView wheelView, OnPairCompleteListener complListener, View view) {
        picker = datePickerPanel;
        items = list;
        wheel = wheelView;
        callback = complListener;
        anchorView = view;
    }

    @Override
    public void onClick(View v) {
        // The shown value joins the group name and the child's full name with an underscore, so
        // group "East" with child "Class 2" gives "East_Class 2"; the child's short name is the
        // id.
        String strVal = ((RegionDetail) items.get(wheel.getCurrentItem())).getName()
                + "_" + ((RegionDetail) items.get(wheel.getCurrentItem())).getFullName();
        String strID = ((RegionDetail) items.get(wheel.getCurrentItem())).getShortName();

        // The callback runs before the view text is set and the popup is closed.
        callback.onPairComplete(strID, strVal);
        picker.setViewText(anchorView, strVal);
        picker.dismissPopup();
    }
}
