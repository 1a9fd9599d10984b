/*
 * Context wrapper that hands out a font-applying LayoutInflater, so layouts inflated through this
 * context pass through FontLayoutInflater. The text appearance id is read from the current
 * ImageLoaderInitializer when the wrapper is constructed. A later setInstance therefore does not
 * change an existing wrapper.
 */
package com.fennotix.wonder_3.font;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

public class FontContextWrapper extends ContextWrapper {

    private final int textAppearanceId;
    private FontLayoutInflater inflater;

    FontContextWrapper(Context base) {
        super(base);
        this.textAppearanceId = ImageLoaderInitializer.getInstance().getTextAppearanceId();
    }

    public static ContextWrapper wrap(Context context) {
        return new FontContextWrapper(context);
    }

    @Override
    public Object getSystemService(String name) {
        if (LAYOUT_INFLATER_SERVICE.equals(name)) {
            // Built once per wrapper and cached. The base context supplies the inner inflater;
            // asking this wrapper instead would re-enter this method and recurse.
            if (inflater == null) {
                inflater = new FontLayoutInflater(LayoutInflater.from(getBaseContext()), this, textAppearanceId, false);
            }
            return inflater;
        }

        // Every other service name is served by the base context unchanged.
        return super.getSystemService(name);
    }
}
