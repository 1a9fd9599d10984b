package com.fennotix.wonder_3.util2;

/**
 * The time calls of the message dispatcher; FormatUtils holds them.
 */
public class TimeUtil {

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String currentTime() {
        return FormatUtils.currentTime();
    }
}
