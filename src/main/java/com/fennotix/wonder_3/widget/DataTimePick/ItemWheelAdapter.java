package com.fennotix.wonder_3.widget.DataTimePick;

import com.fennotix.wonder_3.model.region.Province;

import java.util.List;

/**
 * Shows the name of each Province (a province or a city) of the list.
 */
public class ItemWheelAdapter extends ListWheelAdapter {

    public ItemWheelAdapter(List items) {
        super(items);
    }

    @Override
    String textOf(Object item) {
        return ((Province) item).getName();
    }
}
