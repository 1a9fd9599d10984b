/*
 * Handles the confirm button of the parent picker. It casts the wheel's current row to ParentInfo,
 * caches its id and name under "UserParent_Info", shows the name in the anchor view and closes the
 * popup. The wheel index must stay within the list handed in by createParentPicker.
 */
package com.fennotix.wonder_3.tools;

import android.view.View;

import com.fennotix.wonder_3.model.region.ParentInfo;
import com.fennotix.wonder_3.widget.DataTimePick.WheelView;

import java.util.List;

class ParentSelectListener implements View.OnClickListener {
    final DatePickerPanel picker;
    private final List items;
    private final WheelView wheel;
    private final View anchorView;

    ParentSelectListener(DatePickerPanel datePickerPanel, List list, WheelView wheelView, View view) {
        picker = datePickerPanel;
        items = list;
        wheel = wheelView;
        anchorView = view;
    }

    @Override
    public void onClick(View v) {
        String strVal = ((ParentInfo) items.get(wheel.getCurrentItem())).getName();
        String strID = ((ParentInfo) items.get(wheel.getCurrentItem())).getId();

        // Both values are cached before the view text changes and the popup closes.
        picker.cachePut.putCacheStringG(picker.context, "UserParent_Info", "Parent_Id", strID);
        picker.cachePut.putCacheStringG(picker.context, "UserParent_Info", "Parent_Name", strVal);

        picker.setViewText(anchorView, strVal);
        picker.dismissPopup();
    }
}
