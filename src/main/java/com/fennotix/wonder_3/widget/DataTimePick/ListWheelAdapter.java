package com.fennotix.wonder_3.widget.DataTimePick;

import java.util.List;

/**
 * Base of the wheel adapters over a list: count, bounds and widest text; a subclass names the
 * text of one item.
 */
abstract class ListWheelAdapter implements WheelViewAdapter {
    final List items;

    ListWheelAdapter(List items) {
        this.items = items;
    }

    abstract String textOf(Object item);

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public String getItemText(int index) {
        if (index < 0 || index >= getCount()) {
            return null;
        }
        return textOf(items.get(index));
    }

    @Override
    public int getSize() {
        int size = 0;
        for (int i = 0; i < getCount(); i++) {
            String text = getItemText(i);
            if (text != null) {
                size = Math.max(size, text.length());
            }
        }
        return size;
    }
}
