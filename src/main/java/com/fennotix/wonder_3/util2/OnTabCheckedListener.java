package com.fennotix.wonder_3.util2;

import android.widget.RadioGroup;

/**
 * Told by FragmentTabHelper which tab the user chose: its position and the radio button's id.
 */
public abstract class OnTabCheckedListener {

    public void onTabChecked(RadioGroup group, int position, int checkId) {
    }
}
