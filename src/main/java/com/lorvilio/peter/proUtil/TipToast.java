/*
 * Shows a toast whose view is inflated from a layout resource with a transparent background,
 * placed and timed by string options.
 */
package com.lorvilio.peter.proUtil;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

public class TipToast {
    public static void showToast(int layout, Context context, String style, String duration) {
        Toast toast = null;
        View view = LayoutInflater.from(context).inflate(layout, null);
        view.setBackgroundColor(Color.TRANSPARENT);

        // toast is a fresh local, so this branch always runs and each call builds a new Toast.
        if (toast == null) {
            toast = new Toast(context);
            toast.setView(view);
            if (style.equals("TOP")) {
                toast.setGravity(Gravity.TOP, 0, 100);
            } else if (style.equals("BOTTOM")) {
                toast.setGravity(Gravity.BOTTOM, 0, 100);
            } else if (style.equals("CENTER")) {
                // "CENTER" puts the toast at the bottom, centered horizontally, 100 pixels up,
                // like "BOTTOM"; unknown style or duration strings leave the Toast's own defaults.
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 100);
            }

            if (duration.equals("SHORT")) {
                toast.setDuration(Toast.LENGTH_SHORT);
            } else if (duration.equals("LONG")) {
                toast.setDuration(Toast.LENGTH_LONG);
            }
        }
        toast.show();
    }
}
