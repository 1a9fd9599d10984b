/*
 * Maps a wheel index to the integer minValue + index and formats it, so the adapter keeps only its
 * two bounds and no list.
 */
package com.fennotix.wonder_3.widget.DataTimePick;

/**
 * The whole numbers from min to max, each shown with an optional format (e.g. "%02d").
 */
public class NumericWheelAdapter implements WheelViewAdapter {
    private int minValue;
    private int maxValue;
    private String format;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, null);
    }

    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getCount() {
        // The range is inclusive: 1 to 12 gives 12 items, and a min above max gives zero or fewer.
        return maxValue - minValue + 1;
    }

    @Override
    public String getItemText(int index) {
        if (index < 0 || index >= getCount()) {
            return null;
        }
        int value = minValue + index;
        return format != null ? String.format(format, value) : Integer.toString(value);
    }

    @Override
    public int getSize() {
        // Width in characters of the longer end. For -5 to 12: max(12, 5) = 12 is two digits, plus
        // one for the minus sign, gives 3.
        int size = Integer.toString(Math.max(Math.abs(maxValue), Math.abs(minValue))).length();
        if (minValue < 0) {
            size++;
        }
        return size;
    }
}
