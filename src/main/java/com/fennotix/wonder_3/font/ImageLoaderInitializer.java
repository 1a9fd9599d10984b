/*
 * Holds the process-wide font configuration in immutable fields. A static map pairs widget classes
 * with the default style attribute searched for a font, and AppCompat classes are added when
 * AppCompat is available. The constructor copies the builder's values and merges its custom styles
 * over the defaults, so a builder entry for the same class wins. getInstance creates a default
 * configuration on first use, and setInstance replaces it for later lookups.
 */
package com.fennotix.wonder_3.font;

import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatMultiAutoCompleteTextView;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ImageLoaderInitializer {

    /**
     * Keys are widget classes and values are style attribute ids. FontInflater looks entries up by
     * exact class.
     */
    private static final Map DEFAULT_STYLES = new HashMap();
    private static ImageLoaderInitializer instance;

    static {
        DEFAULT_STYLES.put(TextView.class, android.R.attr.textViewStyle);
        DEFAULT_STYLES.put(Button.class, android.R.attr.buttonStyle);
        DEFAULT_STYLES.put(EditText.class, android.R.attr.editTextStyle);
        DEFAULT_STYLES.put(AutoCompleteTextView.class, android.R.attr.autoCompleteTextViewStyle);
        // MultiAutoCompleteTextView shares the auto-complete style attribute.
        DEFAULT_STYLES.put(MultiAutoCompleteTextView.class, android.R.attr.autoCompleteTextViewStyle);
        DEFAULT_STYLES.put(CheckBox.class, android.R.attr.checkboxStyle);
        DEFAULT_STYLES.put(RadioButton.class, android.R.attr.radioButtonStyle);
        DEFAULT_STYLES.put(ToggleButton.class, android.R.attr.buttonStyleToggle);

        // Runs once during class initialization, before any constructor copies DEFAULT_STYLES.
        if (FontUtils.isAppCompatAvailable()) {
            registerAppCompatStyles();
        }
    }

    private final boolean hasFontPath;
    private final String fontPath;
    private final int textAppearanceId;
    private final boolean sdkSupported;
    private final boolean enabled;
    private final boolean overrideTextAppearance;
    private final Map customStyles;
    private final Set excludedViews;

    protected ImageLoaderInitializer(FontConfigBuilder builder) {
        hasFontPath = builder.hasFontPath;
        fontPath = builder.fontPath;
        textAppearanceId = builder.textAppearanceId;
        sdkSupported = builder.sdkSupported;
        enabled = builder.enabled;
        overrideTextAppearance = builder.overrideTextAppearance;
        // A fresh map, so later changes to the builder's map or to DEFAULT_STYLES do not reach
        // this instance.
        Map styles = new HashMap(DEFAULT_STYLES);
        styles.putAll(builder.customStyles);
        customStyles = Collections.unmodifiableMap(styles);
        // The builder's set is wrapped without copying, so additions made to it later remain
        // visible through excludedViews.
        excludedViews = Collections.unmodifiableSet(builder.excludedViews);
    }

    public static ImageLoaderInitializer getInstance() {
        // The first call with no instance installed builds one from a fresh builder: enabled, no
        // font path, text appearance not overridden, default styles only.
        if (instance == null) {
            instance = new ImageLoaderInitializer(new FontConfigBuilder());
        }

        return instance;
    }

    public static void setInstance(ImageLoaderInitializer instance) {
        // Later getInstance calls return this value. Passing null makes the next call build a
        // default again.
        ImageLoaderInitializer.instance = instance;
    }

    private static void registerAppCompatStyles() {
        DEFAULT_STYLES.put(AppCompatTextView.class, android.R.attr.textViewStyle);
        DEFAULT_STYLES.put(AppCompatButton.class, android.R.attr.buttonStyle);
        DEFAULT_STYLES.put(AppCompatEditText.class, android.R.attr.editTextStyle);
        DEFAULT_STYLES.put(AppCompatAutoCompleteTextView.class, android.R.attr.autoCompleteTextViewStyle);
        DEFAULT_STYLES.put(AppCompatMultiAutoCompleteTextView.class, android.R.attr.autoCompleteTextViewStyle);
        DEFAULT_STYLES.put(AppCompatCheckBox.class, android.R.attr.checkboxStyle);
        DEFAULT_STYLES.put(AppCompatRadioButton.class, android.R.attr.radioButtonStyle);
        DEFAULT_STYLES.put(AppCompatCheckedTextView.class, android.R.attr.checkedTextViewStyle);
    }

    public boolean isExcludedView(View view) {
        // Exact class match; subclasses of a listed class are not matched.
        return excludedViews.contains(view.getClass());
    }

    public String getFontPath() {
        return fontPath;
    }

    boolean isFontPathSet() {
        // Mirrors the builder's check that fontPath was non-empty.
        return hasFontPath;
    }

    public boolean isSdkSupported() {
        return sdkSupported;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isOverrideTextAppearance() {
        return overrideTextAppearance;
    }

    Map getCustomStyles() {
        return customStyles;
    }

    public int getTextAppearanceId() {
        return textAppearanceId;
    }

}
