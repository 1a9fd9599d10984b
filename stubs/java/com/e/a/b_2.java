package com.e.a;

import android.content.Context;

/**
 * STAND-IN for the UMeng analytics agent (page and session tracking; not rebuilt). It records and
 * sends nothing.
 */
public class b_2 {

    /** setDebugMode */
    public static void b(boolean debug) {
    }

    /** openActivityDurationTrack */
    public static void a(boolean track) {
    }

    /** setScenarioType */
    public static void a(Context context, c_2 type) {
    }

    /** onPageStart */
    public static void a(String page) {
    }

    /** onPageEnd */
    public static void b(String page) {
    }

    /** onPause */
    public static void a(Context context) {
    }

    /** onResume */
    public static void b(Context context) {
    }
}
