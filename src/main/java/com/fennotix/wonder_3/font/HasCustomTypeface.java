package com.fennotix.wonder_3.font;

import android.graphics.Typeface;

/**
 * A view that takes the font itself instead of through TextView.setTypeface.
 */
public interface HasCustomTypeface {
    void setCustomTypeface(Typeface typeface);
}
