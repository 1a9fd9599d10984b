package com.fennotix.wonder_3.tools;

import android.content.Context;

/**
 * The region pickers (province, city, school, class) of DatePickerPanel under the name the
 * profile screens use.
 */
public class RegionPickerManager extends DatePickerPanel {

    public RegionPickerManager(Context context) {
        super(context);
    }
}
