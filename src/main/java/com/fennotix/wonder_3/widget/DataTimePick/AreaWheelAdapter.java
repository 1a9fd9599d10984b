package com.fennotix.wonder_3.widget.DataTimePick;

import com.fennotix.wonder_3.bean.ListItem;

import java.util.List;

/**
 * Shows the text of each ListItem of the list.
 */
public class AreaWheelAdapter extends ListWheelAdapter {

    public AreaWheelAdapter(List items) {
        super(items);
    }

    @Override
    String textOf(Object item) {
        return ((ListItem) item).getText();
    }
}
