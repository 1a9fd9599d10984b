/*
 * Handles the confirm button of the province picker. It casts the wheel's current row to Province
 * and caches the name and id under "UserShengInfo". It then shows the name in the anchor view and
 * closes the popup. The list must hold Province objects in the same order as the wheel rows, as
 * createProvincePicker sets up.
 */
package com.fennotix.wonder_3.tools;

import android.view.View;

import com.fennotix.wonder_3.model.region.Province;
import com.fennotix.wonder_3.widget.DataTimePick.WheelView;

import java.util.List;

class ProvinceSelectListener implements View.OnClickListener {
    final DatePickerPanel picker;
    private final List items;
    private final WheelView wheel;
    private final View anchorView;

    ProvinceSelectListener(DatePickerPanel datePickerPanel, List list, WheelView wheelView, View view) {
        picker = datePickerPanel;
        items = list;
        wheel = wheelView;
        anchorView = view;
    }

    @Override
    public void onClick(View v) {
        String strVal = ((Province) items.get(wheel.getCurrentItem())).getName();
        String strID = ((Province) items.get(wheel.getCurrentItem())).getId();

        picker.cachePut.putCacheStringG(picker.context, "UserShengInfo", "ShengName", strVal);  //缓存省名称
        picker.cachePut.putCacheStringG(picker.context, "UserShengInfo", "ShengId", strID);    //缓存省Id

        picker.setViewText(anchorView, strVal);
        picker.dismissPopup();
    }
}
