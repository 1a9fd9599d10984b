/*
 * Handles the confirm button of the school picker. It casts the wheel's current row to SchoolInfo
 * and caches the name and id under "UserSchoolInfo". It then shows the name in the anchor view and
 * closes the popup. The list must hold SchoolInfo objects in the same order as the wheel rows, as
 * createSchoolPicker sets up.
 */
package com.fennotix.wonder_3.tools;

import android.view.View;

import com.fennotix.wonder_3.model.region.SchoolInfo;
import com.fennotix.wonder_3.widget.DataTimePick.WheelView;

import java.util.List;

class SchoolSelectListener implements View.OnClickListener {
    final DatePickerPanel picker;
    private final List items;
    private final WheelView wheel;
    private final View anchorView;

    SchoolSelectListener(DatePickerPanel datePickerPanel, List list, WheelView wheelView, View view) {
        picker = datePickerPanel;
        items = list;
        wheel = wheelView;
        anchorView = view;
    }

    @Override
    public void onClick(View v) {
        String strVal = ((SchoolInfo) items.get(wheel.getCurrentItem())).getName();
        String strID = ((SchoolInfo) items.get(wheel.getCurrentItem())).getId();

        picker.cachePut.putCacheStringG(picker.context, "UserSchoolInfo", "SchoolName", strVal);  //缓存学校名称
        picker.cachePut.putCacheStringG(picker.context, "UserSchoolInfo", "SchoolId", strID);    //缓存学校Id

        picker.setViewText(anchorView, strVal);
        picker.dismissPopup();
    }
}
