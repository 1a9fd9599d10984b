/*
 * Serves wheel texts straight from a string array; a null array counts as empty, and an index
 * outside it gives null.
 */
package com.fennotix.wonder_3.widget.DataTimePick;

/**
 * The strings of an array, in array order.
 */
public class StringArrayWheelAdapter implements WheelViewAdapter {
    private String[] items;

    public StringArrayWheelAdapter(String[] items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public String getItemText(int index) {
        if (index < 0 || index >= getCount()) {
            return null;
        }
        return items[index];
    }

    @Override
    public int getSize() {
        // Length in chars of the longest non-null string. Null entries count as zero, and an empty
        // or null array gives 0.
        int size = 0;
        for (int i = 0; i < getCount(); i++) {
            if (items[i] != null) {
                size = Math.max(size, items[i].length());
            }
        }
        return size;
    }
}
