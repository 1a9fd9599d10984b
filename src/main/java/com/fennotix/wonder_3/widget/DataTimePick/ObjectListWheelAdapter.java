package com.fennotix.wonder_3.widget.DataTimePick;

import com.fennotix.wonder_3.model.region.Province;
import com.fennotix.wonder_3.model.region.SchoolInfo;

import java.util.List;

/**
 * Shows the name of each SchoolInfo or Province of the list (other items by their toString).
 */
public class ObjectListWheelAdapter extends ListWheelAdapter {

    public ObjectListWheelAdapter(List items) {
        super(items);
    }

    @Override
    String textOf(Object item) {
        if (item instanceof SchoolInfo) {
            return ((SchoolInfo) item).getName();
        }
        if (item instanceof Province) {
            return ((Province) item).getName();
        }
        return String.valueOf(item);
    }
}
