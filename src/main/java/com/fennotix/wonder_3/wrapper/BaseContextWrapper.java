package com.fennotix.wonder_3.wrapper;

import android.content.Context;
import android.content.ContextWrapper;

import com.fennotix.wonder_3.font.FontContextWrapper;

/**
 * The context the screens attach: FontContextWrapper's, whose inflater puts the app font on the
 * text views.
 */
public class BaseContextWrapper {

    public static ContextWrapper wrap(Context context) {
        return FontContextWrapper.wrap(context);
    }
}
