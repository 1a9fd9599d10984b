/*
 * Handles the confirm button of the picker built by createClassPicker: it reads the wheel's
 * current row, caches it, shows it in the anchor view and closes the popup.
 */
package com.fennotix.wonder_3.tools;

import android.view.View;

import com.fennotix.wonder_3.model.region.RegionDetail;
import com.fennotix.wonder_3.widget.DataTimePick.WheelView;

import java.util.List;

class ClassSelectListener implements View.OnClickListener {
    final DatePickerPanel picker;
    private final List items;
    private final WheelView wheel;
    private final View anchorView;

    ClassSelectListener(DatePickerPanel datePickerPanel, List list, WheelView wheelView, View view) {
        picker = datePickerPanel;
        items = list;
        wheel = wheelView;
        anchorView = view;
    }

    @Override
    public void onClick(View v) {
        // The name is group name plus "_" plus child full name, and the id is the child's short
        // name, built the same way as in AreaSelectListener.
        String strVal = ((RegionDetail) items.get(wheel.getCurrentItem())).getName()
                + "_" + ((RegionDetail) items.get(wheel.getCurrentItem())).getFullName();
        String strID = ((RegionDetail) items.get(wheel.getCurrentItem())).getShortName();

        // Unlike the nested picker, no callback runs; both values go to the "UserClassInfo" cache
        // group instead.
        picker.cachePut.putCacheStringG(picker.context, "UserClassInfo", "classId", strID);
        picker.cachePut.putCacheStringG(picker.context, "UserClassInfo", "className", strVal);

        picker.setViewText(anchorView, strVal);
        picker.dismissPopup();
    }
}
