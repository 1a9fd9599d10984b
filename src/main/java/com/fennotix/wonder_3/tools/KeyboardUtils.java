package com.fennotix.wonder_3.tools;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {
    /**
     * v must be an EditText. The keyboard is hidden from the focused window (if a view has
     * focus), then force-shown for v.
     */
    public static void toggleKeyboard(Activity ctx, View v) {
        if (isKeyboardActive((EditText) v)) {
            InputMethodManager manager = (InputMethodManager) ctx.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            View focus = ctx.getCurrentFocus();
            if (focus != null) {
                manager.hideSoftInputFromWindow(focus.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
            manager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * InputMethodManager.isActive() with no argument reports whether the input method is active
     * for any view, not specifically v.
     */
    public static boolean isKeyboardActive(EditText v) {
        InputMethodManager n_manager = (InputMethodManager)v.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        return n_manager.isActive();
    }
}
