package com.fennotix.wonder_3.tools;

import android.content.Context;

/**
 * The list pickers of DatePickerPanel under the name the card binding screen uses.
 */
public class ChooseDialog extends DatePickerPanel {

    public ChooseDialog(Context context) {
        super(context);
    }
}
