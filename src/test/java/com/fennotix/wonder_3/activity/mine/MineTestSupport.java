package com.fennotix.wonder_3.activity.mine;

import static com.fennotix.wonder_3.Flow.until;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.fennotix.wonder_3.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Shared steps of the profile tests: waiting for replies, popups, the server's rows. */
final class MineTestSupport {
    private MineTestSupport() {
    }

    static void awaitToast(String text) {
        assertTrue(until(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Waits for a new picker popup and presses its confirm button (the wheel stays on its first item). */
    static void confirmNextPicker(PopupWindow previous) {
        assertTrue(until(() -> latestPopup() != null && latestPopup() != previous, 10000));
        View confirm = latestPopup().getContentView().findViewById(R.id.confirm);
        confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of a server table whose column has the value. */
    static java.util.Map<String, Object> row(String table, String column, String value) {
        for (java.util.Map<String, Object> r : Backend.table(table)) if (value.equals(String.valueOf(r.get(column)))) return r;
        throw new AssertionError("no " + table + " row with " + column + "=" + value);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
