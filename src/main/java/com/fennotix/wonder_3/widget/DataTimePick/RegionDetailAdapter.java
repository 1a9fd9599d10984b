package com.fennotix.wonder_3.widget.DataTimePick;

import com.fennotix.wonder_3.model.region.RegionDetail;

import java.util.List;

/**
 * Shows each flattened row as "group_child" (e.g. grade and class), the text its confirm
 * listeners write into the target view.
 */
public class RegionDetailAdapter extends ListWheelAdapter {

    public RegionDetailAdapter(List items) {
        super(items);
    }

    @Override
    String textOf(Object item) {
        RegionDetail detail = (RegionDetail) item;
        return detail.getName() + "_" + detail.getFullName();
    }
}
