/*
 * Applies typefaces to views right after inflation. onViewCreated tags each view so it is
 * processed once. For a TextView, applyFont first looks for a font path on the view's attributes,
 * then its style, then its text appearance. If none is found, it looks in a theme style picked by
 * the view's kind: action bar title or subtitle, or the per-class entry in the configuration's
 * style map. The result goes to FontUtils. Toolbars get a one-shot layout listener that fonts
 * their children later. HasCustomTypeface views, and views matched by isExcludedView when text
 * appearance is overridden, get a typeface set directly.
 */
package com.fennotix.wonder_3.font;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.fennotix.wonder_3.R;

import java.lang.reflect.Method;

class FontInflater {

    /**
     * Single-element attribute array passed as the lookup key to every FontUtils path query.
     */
    private final int[] styleAttrs;

    public FontInflater(int attributeId) {
        styleAttrs = new int[]{attributeId};
    }

    private Typeface resolveTypeface(Context context, String fontPath) {
        String path;

        // An empty path falls back to the configured default. When both are empty, null is
        // returned and no typeface is loaded.
        if (TextUtils.isEmpty(fontPath)) {
            path = ImageLoaderInitializer.getInstance().getFontPath();
        } else {
            path = fontPath;
        }

        return !TextUtils.isEmpty(path) ? TypefaceCache.load(context.getAssets(), path) : null;
    }

    /**
     * The first non-empty result wins, in this order: view attribute, then style, then text
     * appearance.
     */
    private String resolveFontPath(Context context, AttributeSet attrs) {
        String fontPath = FontUtils.fontPathFromView(context, attrs, styleAttrs);

        if (TextUtils.isEmpty(fontPath)) {
            fontPath = FontUtils.fontPathFromStyle(context, attrs, styleAttrs);
        }

        if (TextUtils.isEmpty(fontPath)) {
            fontPath = FontUtils.fontPathFromTextAppearance(context, attrs, styleAttrs);
        }

        return fontPath;
    }

    protected static boolean isInToolbar(View view) {
        // True only when FontUtils reports toolbar support and the view's direct parent is a
        // Toolbar.
        return FontUtils.isToolbarAvailable() && view.getParent() != null && view.getParent() instanceof Toolbar;
    }

    protected static boolean hasResourceName(View view, String resourceName) {
        // -1 is View.NO_ID. Views without an id have no entry name, and looking one up would throw
        // Resources.NotFoundException.
        if (view.getId() == -1) {
            return false;
        } else {
            String resourceEntryName = view.getResources().getResourceEntryName(view.getId());
            return resourceEntryName.equalsIgnoreCase(resourceName);
        }
    }

    protected static int[] getTextAppearanceAttrs(TextView view) {
        // -1 marks an unused slot. attrs[1] stays -1 unless the view is an action bar title or
        // subtitle, and that choice decides which theme lookup applyFont uses.
        int[] attrs = new int[]{-1, -1};

        if (isActionBarTitle(view)) {
            attrs[0] = android.R.attr.actionBarStyle;
            attrs[1] = android.R.attr.titleTextStyle;
        } else if (isActionBarSubtitle(view)) {
            attrs[0] = android.R.attr.actionBarStyle;
            attrs[1] = android.R.attr.subtitleTextStyle;
        }

        if (attrs[0] == -1) {
            // Matched by exact runtime class. A subclass missing from the map falls back to the
            // generic textAppearance attribute.
            if (ImageLoaderInitializer.getInstance().getCustomStyles().containsKey(view.getClass())) {
                attrs[0] = (Integer) ImageLoaderInitializer.getInstance().getCustomStyles().get(view.getClass());
            } else {
                attrs[0] = android.R.attr.textAppearance;
            }
        }

        return attrs;
    }

    @SuppressLint("NewApi")
    protected static boolean isActionBarTitle(TextView textView) {
        if (hasResourceName(textView, "action_bar_title")) {
            return true;
        }

        if (isInToolbar(textView)) {
            Toolbar toolbar = (Toolbar) textView.getParent();
            // Inside a Toolbar, a TextView counts as the title when its text equals the toolbar's
            // title. For example, with a title of "Home", a child whose text is "Home" matches.
            return TextUtils.equals(toolbar.getTitle(), textView.getText());
        }

        return false;
    }

    @SuppressLint("NewApi")
    protected static boolean isActionBarSubtitle(TextView textView) {
        if (hasResourceName(textView, "action_bar_subtitle")) {
            return true;
        }

        if (isInToolbar(textView)) {
            Toolbar toolbar = (Toolbar) textView.getParent();
            // Same text comparison as for titles, made against the toolbar's subtitle.
            return TextUtils.equals(toolbar.getSubtitle(), textView.getText());
        }

        return false;
    }

    public View onViewCreated(View view, Context context, AttributeSet attrs) {
        // Compared by identity with Boolean.TRUE. The tag is set only after applying, so a view
        // passed in twice is fonted once.
        if (view != null && view.getTag(R.id.tag_calligrapher) != Boolean.TRUE) {
            applyFont(view, context, attrs);
            view.setTag(R.id.tag_calligrapher, Boolean.TRUE);
        }

        return view;
    }

    void applyFont(View view, Context context, AttributeSet attrs) {
        if (view instanceof TextView) {
            // A typeface already held by TypefaceCache means a font was applied earlier, so the
            // view is left as it is.
            if (TypefaceCache.contains(((TextView) view).getTypeface())) {
                return; // the view already has a custom font
            }

            String fontPath = resolveFontPath(context, attrs);

            if (TextUtils.isEmpty(fontPath)) {
                int[] styleAttrs = getTextAppearanceAttrs((TextView) view);

                // Example: an action bar title gives {actionBarStyle, titleTextStyle} and uses the
                // two-level theme lookup. A plain Button gives {buttonStyle, -1} and uses the
                // single-attribute theme lookup.
                if (styleAttrs[1] != -1) {
                    fontPath = FontUtils.fontPathFromThemeStyle(context, styleAttrs[0], styleAttrs[1], this.styleAttrs);
                } else {
                    fontPath = FontUtils.fontPathFromTheme(context, styleAttrs[0], this.styleAttrs);
                }
            }

            // Decided by resource name only; the Toolbar text match used above does not count
            // here.
            boolean isToolbarTitle = hasResourceName(view, "action_bar_title") || hasResourceName(view, "action_bar_subtitle");

            FontUtils.applyFont(context, (TextView) view, ImageLoaderInitializer.getInstance(), fontPath, isToolbarTitle);
        }

        if (FontUtils.isToolbarAvailable() && (view instanceof Toolbar)) {
            Toolbar toolbar = (Toolbar) view;
            // Toolbar children may not exist yet at inflation time, so their fonts are applied
            // after the next layout pass.
            toolbar.getViewTreeObserver().addOnGlobalLayoutListener(new ToolbarTitleListener(this, context, toolbar));
        }

        if (view instanceof HasCustomTypeface) {
            // Only the attribute-based path is used here, not the theme fallbacks. When it is
            // empty, resolveTypeface falls back to the configured default path.
            Typeface typeface = resolveTypeface(context, resolveFontPath(context, attrs));

            if (typeface != null) {
                ((HasCustomTypeface) view).setCustomTypeface(typeface);
            }
        } else if (ImageLoaderInitializer.getInstance().isOverrideTextAppearance() && ImageLoaderInitializer.getInstance().isExcludedView(view)) {
            // set the font through the view's own setTypeface method via reflection
            Method setTypeFaceMethod = ReflectionUtils.findMethod(view.getClass(), "setTypeface");

            // Resolved the same way as for HasCustomTypeface views.
            Typeface typeface = resolveTypeface(context, resolveFontPath(context, attrs));

            // Both must be present: a class without setTypeface, or no resolvable font, leaves the
            // view unchanged.
            if (setTypeFaceMethod != null && typeface != null) {
                ReflectionUtils.invoke(view, setTypeFaceMethod, typeface);
            }
        }
    }

}
