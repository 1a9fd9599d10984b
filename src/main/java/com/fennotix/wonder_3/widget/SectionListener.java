package com.fennotix.wonder_3.widget;

/**
 * Told which letter of the SideBar the finger is on.
 */
public interface SectionListener {
    void onLetterChanged(String letter);
}
