/*
 * Collects font settings before an immutable ImageLoaderInitializer is built from them. The fields
 * are package-visible and are read directly by that class's constructor. The defaults are:
 * enabled, no font path, text appearance not overridden, and empty custom style and exclusion
 * collections.
 */
package com.fennotix.wonder_3.font;

import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class FontConfigBuilder {

    boolean sdkSupported;
    boolean enabled;
    boolean overrideTextAppearance;
    int textAppearanceId;
    boolean hasFontPath;
    String fontPath;
    Map customStyles;
    Set excludedViews;

    public FontConfigBuilder() {
        // Records whether the device is at HONEYCOMB or later.
        sdkSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
        enabled = true;
        overrideTextAppearance = false;
        // default attribute resource id
        textAppearanceId = 2130771969;
        hasFontPath = false;
        fontPath = null;
        // Keys are view classes and values are style attribute ids. They are merged over the
        // default styles when the configuration is built.
        customStyles = new HashMap();
        excludedViews = new HashSet();
    }

    public ImageLoaderInitializer build() {
        // Recomputed so the flag matches fontPath even if the field was assigned directly in this
        // package.
        hasFontPath = !TextUtils.isEmpty(fontPath);
        return new ImageLoaderInitializer(this);
    }

    public FontConfigBuilder setTextAppearanceId(int textAppearanceId) {
        if (textAppearanceId == -1) {
            this.textAppearanceId = -1;
        } else {
            this.textAppearanceId = textAppearanceId;
        }
        return this;
    }

    public FontConfigBuilder setFontPath(String fontPath) {
        // An empty or null path leaves the flag false, so the built configuration reports no font
        // path set.
        hasFontPath = !TextUtils.isEmpty(fontPath);
        this.fontPath = fontPath;
        return this;
    }
}
