package com.fennotix.wonder_3;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Test help: runs the main looper while the app's own threads (HTTP, the sign-in thread) do their work. */
public final class Flow {
    private Flow() {
    }

    /** Runs the main looper until the condition holds or ms have passed; returns the condition. */
    public static boolean until(BooleanSupplier done, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** The next activity the app starts, waiting up to ms for it (null if none). */
    public static Intent nextActivity(long ms) {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, ms);
        return next[0];
    }

    /** The class name of the next activity the app starts within ms, or "" if none. */
    public static String nextScreen(long ms) {
        Intent next = nextActivity(ms);
        return next == null || next.getComponent() == null ? "" : next.getComponent().getClassName();
    }
}
