/*
 * Formats the current moment as a fourteen-digit local timestamp of year, month, day, 24-hour time
 * and seconds, with a new formatter made on each call.
 */
package com.fennotix.wonder_3.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils2 {
    private static Date currentDate = new Date();
    private static Calendar calendar = Calendar.getInstance();
    public static String currentTimestamp() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        return formatter.format(new Date());
    }
}
