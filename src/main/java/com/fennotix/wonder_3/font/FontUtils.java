/*
 * Finds a font path for a view by reading one string attribute from several places, then loads the
 * font and puts it on the view. Each lookup returns null when an argument is missing, the
 * attribute is absent or the string is empty, so a caller can try them in turn and stop at the
 * first hit. Only the first id of attributeId is read. applyFont falls back to the configured
 * default font when the given path is empty or does not load. Two class-presence checks keep the
 * answer from their first call.
 */
package com.fennotix.wonder_3.font;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Where a view's font path is written (its own attribute, its style, its text appearance, the
 * theme), and putting a font on a TextView.
 */
class FontUtils {
    /**
     * Null until the first check; a boxed Boolean tells unchecked apart from false, so later calls
     * reuse the first answer.
     */
    private static Boolean toolbarAvailable;
    private static Boolean appCompatAvailable;

    /**
     * The font path attribute written on the view's tag in the layout (no namespace), as text or
     * as a string resource.
     */
    static String fontPathFromView(Context context, AttributeSet attrs, int[] attributeId) {
        if (attributeId == null || attrs == null) {
            return null;
        }
        String attributeName;
        try {
            // The attribute is matched by the entry name of its resource id, because the tag is
            // read with no namespace.
            attributeName = context.getResources().getResourceEntryName(attributeId[0]);
        } catch (Resources.NotFoundException e) {
            return null;
        }
        // A value that refers to a string resource gives that resource's id; a literal path gives
        // -1, so the raw text is read instead.
        int stringResourceId = attrs.getAttributeResourceValue(null, attributeName, -1);
        return stringResourceId > 0 ? context.getString(stringResourceId)
                : attrs.getAttributeValue(null, attributeName);
    }

    /**
     * The font path of the view's style.
     */
    static String fontPathFromStyle(Context context, AttributeSet attrs, int[] attributeId) {
        if (attributeId == null || attrs == null) {
            return null;
        }
        // The view's attributes, style and theme all take part in resolving the value; stringOf
        // recycles the array.
        return stringOf(context.obtainStyledAttributes(attrs, attributeId));
    }

    /**
     * The font path of the view's android:textAppearance.
     */
    static String fontPathFromTextAppearance(Context context, AttributeSet attrs, int[] attributeId) {
        if (attributeId == null || attrs == null) {
            return null;
        }
        int textAppearanceId = -1;
        // Only the text appearance's resource id is read here; the array is recycled before the
        // second lookup opens another.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textAppearance});
        try {
            textAppearanceId = typedArray.getResourceId(0, -1);
        } finally {
            typedArray.recycle();
        }
        if (textAppearanceId == -1) {
            return null;
        }
        // This reads straight from the text appearance style resource, not from the view's
        // attributes.
        return stringOf(context.obtainStyledAttributes(textAppearanceId, attributeId));
    }

    /**
     * The font path of a style inside a style of the theme (e.g. the action bar's title style).
     */
    static String fontPathFromThemeStyle(Context context, int styleAttrId, int subStyleAttrId, int[] attributeId) {
        if (styleAttrId == -1 || attributeId == null) {
            return null;
        }
        // Two hops: a theme attribute gives a style, an attribute of that style gives a sub-style,
        // and the font is read from the sub-style; a missing hop returns null.
        int styleResId = resolveThemeAttribute(context, styleAttrId);
        if (styleResId == -1) {
            return null;
        }
        int subStyleResId = -1;
        TypedArray parent = context.obtainStyledAttributes(styleResId, new int[]{subStyleAttrId});
        try {
            subStyleResId = parent.getResourceId(0, -1);
        } finally {
            parent.recycle();
        }
        if (subStyleResId == -1) {
            return null;
        }
        return stringOf(context.obtainStyledAttributes(subStyleResId, attributeId));
    }

    /**
     * The font path of a style of the theme (e.g. the text view style).
     */
    static String fontPathFromTheme(Context context, int styleAttrId, int[] attributeId) {
        if (styleAttrId == -1 || attributeId == null) {
            return null;
        }
        int styleResId = resolveThemeAttribute(context, styleAttrId);
        if (styleResId == -1) {
            return null;
        }
        return stringOf(context.obtainStyledAttributes(styleResId, attributeId));
    }

    private static int resolveThemeAttribute(Context context, int attrId) {
        TypedValue value = new TypedValue();
        // A failed resolve, or a value that is not a reference (resourceId 0, such as a plain
        // color), gives -1.
        if (!context.getTheme().resolveAttribute(attrId, value, true) || value.resourceId == 0) {
            return -1;
        }
        return value.resourceId;
    }

    private static String stringOf(TypedArray typedArray) {
        try {
            String value = typedArray.getString(0);
            // Empty strings count as absent, so callers fall through to the next source or to the
            // default font.
            return TextUtils.isEmpty(value) ? null : value;
        } catch (RuntimeException e) {
            return null;
        } finally {
            // The array is recycled on every path, including the returns above, so callers must
            // not use it afterwards.
            typedArray.recycle();
        }
    }

    static boolean isToolbarAvailable() {
        if (toolbarAvailable == null) {
            // Answered by loading the class by name, so the answer reflects the libraries packed
            // into the app.
            toolbarAvailable = classExists("android.support.v7.widget.Toolbar");
        }
        return toolbarAvailable;
    }

    static boolean isAppCompatAvailable() {
        if (appCompatAvailable == null) {
            appCompatAvailable = classExists("android.support.v7.widget.AppCompatTextView");
        }
        return appCompatAvailable;
    }

    private static boolean classExists(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Puts the font at fontPath on the view, or else the configured default font. A deferred
     * view (an action bar title) gets it again after each text change.
     */
    static void applyFont(Context context, TextView textView, ImageLoaderInitializer config, String fontPath, boolean deferred) {
        if (context == null || textView == null || config == null) {
            return;
        }
        // The given path wins only if it loads; a path that does not load falls back to the
        // default just like an empty one.
        if (!TextUtils.isEmpty(fontPath) && applyFont(context, textView, fontPath, deferred)) {
            return;
        }
        // With neither a usable path nor a configured default, the view keeps its current
        // typeface.
        if (config.isFontPathSet()) {
            applyFont(context, textView, config.getFontPath(), deferred);
        }
    }

    private static boolean applyFont(Context context, final TextView textView, String fontPath, boolean deferred) {
        // A null typeface is treated as a failure, so the caller can try the default.
        final Typeface typeface = TypefaceCache.load(context.getAssets(), fontPath);
        if (typeface == null) {
            return false;
        }
        // Subpixel text is switched on together with the font, and the paint's other flags are
        // kept.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        textView.setTypeface(typeface);
        if (deferred) {
            // A view that resets its typeface when its text changes gets this font back after
            // every change.
            textView.addTextChangedListener(new android.text.TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(android.text.Editable s) {
                    // Compares by identity, so setTypeface runs again only when something has
                    // replaced this font.
                    if (textView.getTypeface() != typeface) {
                        textView.setTypeface(typeface);
                    }
                }
            });
        }
        return true;
    }
}
