package com.fennotix.wonder_3.activity.wonder;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Waiting for the school modules' replies. */
public final class SchoolWorld {
    private SchoolWorld() {
    }

    /** Lets the main looper run until the condition holds (replies arrive from the HTTP threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
