/*
 * Thin wrappers that send any object to Android's log at each level under one shared tag, turning
 * it into a string by concatenation so null prints as "null".
 */
package com.lorvilio.peter.proUtil;

import android.util.Log;

public class Debug {
    /**
     * Public and mutable; reassigning it changes the tag for every later call.
     */
    public static String msg = "DEBUG";

    public static void LogD(Object m) {
        Log.d(msg, "" + m);
    }

    public static void LogE(Object m) {
        Log.e(msg, "" + m);
    }

    public static void LogI(Object m) {
        Log.i(msg, "" + m);
    }

    public static void LogV(Object m) {
        Log.v(msg, "" + m);
    }

    public static void LogW(Object m) {
        Log.w(msg, "" + m);
    }
}
