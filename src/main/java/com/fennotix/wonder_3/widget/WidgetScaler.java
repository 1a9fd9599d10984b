package com.fennotix.wonder_3.widget;

import android.content.Context;

import com.fennotix.wonder_3.util.ScreenAdapter;

/**
 * ScreenAdapter under the name the search rows use.
 */
public class WidgetScaler extends ScreenAdapter {

    public WidgetScaler(Context context) {
        super(context);
    }
}
