/*
 * Dialog subclass whose constructors set a theme and a content view, from a layout resource or a
 * View, then adjust the window's gravity and in some cases its size. Only the constructor taking a
 * layout id plus width and height writes the changed attributes back with setAttributes and turns
 * off cancel on outside touch. The others edit the attributes object returned by
 * getWindow().getAttributes() in place.
 */
package com.lorvilio.peter.proUtil;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class TipDialog extends Dialog {

    /**
     * Sets only the theme; content and placement are left to subclasses or same-package callers.
     */
    protected TipDialog(Context context, int theme) {
        super(context, theme);
    }

    public TipDialog(Context context, int theme, int layout, int width, int height, String style) {
        super(context, theme);
        setContentView(layout);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Width and height go straight into the window params, so pixel sizes or
        // LayoutParams.MATCH_PARENT (-1) and WRAP_CONTENT (-2) all work.
        layoutParams.width = width;
        layoutParams.height = height;
        // style must be non-null or equals throws NullPointerException; "TOP" and "BOTTOM" also
        // center horizontally, "CENTER" sets horizontal centering alone, and any other value keeps
        // the window's current gravity.
        if (style.equals("TOP")) {
            layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        } else if (style.equals("BOTTOM")) {
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        } else if (style.equals("CENTER")) {
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        }

        setCanceledOnTouchOutside(false);
        window.setAttributes(layoutParams);
    }

    public TipDialog(Context context, int theme, int layout, String style) {
        super(context, theme);
        setContentView(layout);
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (style.equals("TOP")) {
            lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        } else if (style.equals("BOTTOM")) {
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        } else if (style.equals("CENTER")) {
            lp.gravity = Gravity.CENTER_HORIZONTAL;
        }
    }

    public TipDialog(Context context, int theme, View layout, int width, int height, String style) {
        super(context, theme);
        setContentView(layout);
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = width;
        lp.height = height;

        if (style.equals("TOP")) {
            lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        } else if (style.equals("BOTTOM")) {
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        } else if (style.equals("CENTER")) {
            lp.gravity = Gravity.CENTER_HORIZONTAL;
        }
    }

    public TipDialog(Context context, int theme, View layout, String style) {
        super(context, theme);
        setContentView(layout);
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (style.equals("TOP")) {
            lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        } else if (style.equals("BOTTOM")) {
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        } else if (style.equals("CENTER")) {
            lp.gravity = Gravity.CENTER_HORIZONTAL;
        }
    }

}
