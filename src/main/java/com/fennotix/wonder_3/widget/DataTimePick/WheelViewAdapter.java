package com.fennotix.wonder_3.widget.DataTimePick;

/**
 * Items of a WheelView: their count, the text of each and the widest text length.
 */
public interface WheelViewAdapter {
    int getCount();

    String getItemText(int index);

    int getSize();
}
