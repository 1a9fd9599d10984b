package com.fennotix.wonder_3.tools;

import android.view.View;

import com.fennotix.wonder_3.model.region.Province;
import com.fennotix.wonder_3.widget.DataTimePick.WheelView;

import java.util.List;

class CitySelectListener implements View.OnClickListener {
    final DatePickerPanel picker;
    private final List items;
    private final WheelView wheel;
    private final View anchorView;

    CitySelectListener(DatePickerPanel datePickerPanel, List list, WheelView wheelView, View view) {
        picker = datePickerPanel;
        items = list;
        wheel = wheelView;
        anchorView = view;
    }

    @Override
    public void onClick(View v) {
        // The list must hold Province items (the cities of the chosen province), indexed by the
        // wheel's current position.
        String strVal = ((Province) items.get(wheel.getCurrentItem())).getName();
        String strID = ((Province) items.get(wheel.getCurrentItem())).getId();

        // Name and id go to the "UserShiInfo" cache; the school list request reads ShiId.
        picker.cachePut.putCacheStringG(picker.context, "UserShiInfo", "ShiName", strVal);  //缓存市名称
        picker.cachePut.putCacheStringG(picker.context, "UserShiInfo", "ShiId", strID);    //缓存市Id

        picker.setViewText(anchorView, strVal);
        picker.dismissPopup();
    }
}
