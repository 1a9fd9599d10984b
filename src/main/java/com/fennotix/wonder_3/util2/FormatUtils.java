/*
 * Formatting helpers that compute the signed gap in seconds between two "yyyy-MM-dd HH:mm:ss"
 * strings and give the current local time in that pattern. Byte counts and millisecond durations
 * are scaled to the largest unit that fits and shown with two decimals, and strings are
 * zero-padded on the left to ten characters. Each method is static and builds its own
 * SimpleDateFormat, so no formatter is shared between calls.
 */
package com.fennotix.wonder_3.util2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class FormatUtils {

    /**
     * 两个时间相差距离多少秒
     * @param fmtTime1 时间字符传1
     * @param fmtTime2 时间字符串2
     * @return int 时间差（秒）
     */
    public static int secondsBetween(String fmtTime1, String fmtTime2) {
        int secondTime = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date startTime = sdf.parse(fmtTime1);
            Date endTime = sdf.parse(fmtTime2);

            // Integer division truncates toward zero, so a 90 500 ms gap yields 90; the result is
            // negative when fmtTime1 is the later time.
            int timeSpace = (int) ((endTime.getTime() - startTime.getTime()) / 1000);

            secondTime = timeSpace;
        } catch (ParseException e) {
            // A parse failure only prints the trace and falls through to return 0, the same value
            // that two equal times give.
            e.printStackTrace();
        }

        return secondTime;
    }

    /**
     * 获取当前时间
     */
    public static String currentTime() {
        Date dateTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = formatter.format(dateTime);
        return time;
    }

    /**
     * 格式化数据包字节描述：B/KB/MB/GB/TB
     * @param bytes 字节数
     * @return      字节描述
     */
    public static String formatBytes(double bytes) {
        String result = "";

        double kb, mb, gb, tb;
        kb = bytes / 1024;
        // Below 1024 the raw double is printed, so 512 becomes "512.0 Byte".
        if( kb < 1 ) {
            result = bytes + " Byte";
            return result;
        }
        mb = kb / 1024;
        if( mb < 1 ) {
            // Going through Double.toString keeps the short decimal form before HALF_UP rounding
            // to two places, so 1536 bytes gives kb 1.5 and "1.50 KB".
            BigDecimal bd = new BigDecimal(Double.toString(kb));
            result = bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " KB";
            return result;
        }
        gb = mb / 1024;
        if( gb < 1 ) {
            BigDecimal bd = new BigDecimal(Double.toString(mb));
            result = bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " MB";
            return result;
        }
        tb = gb / 1024;
        if( tb < 1 ) {
            BigDecimal bd = new BigDecimal(Double.toString(gb));
            result = bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " GB";
            return result;
        }
        // There is no unit above TB, so 1024 TB prints as "1024.00 TB".
        BigDecimal bd = new BigDecimal(Double.toString(tb));
        result = bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " TB";
        return result;
    }

    /**
     * 格式化耗费时间（毫秒） 格式为 X H/MIN/SEC/MS
     * @param millis  毫秒
     * @return        字符串
     */
    public static String formatMillis(long millis) {
        String result = "";

        double second, minute, hour;
        second = millis/1000.0;
        // 999 ms stays "999 MS"; 1500 ms gives "1.50 SEC", and 90000 ms gives minute 1.5, shown as
        // "1.50 MIN".
        if( second < 1 ) {
            result = millis + " MS";
            return  result;
        }
        minute = second/60;
        if( minute < 1 ) {
            BigDecimal bd = new BigDecimal(Double.toString(second));
            result = bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " SEC";
            return result;
        }
        hour = minute/60;
        if( hour < 1 ) {
            BigDecimal bd = new BigDecimal(Double.toString(minute));
            result = bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " MIN";
            return result;
        }
        BigDecimal bd = new BigDecimal(Double.toString(hour));
        result = bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " H";
        return result;
    }

    /** 填充固定长度字符串  字符串左边填充 （默认长度10） */
    public static String padLeftZeros(String str) {
        StringBuffer sb = new StringBuffer();
        // A string of ten or more characters makes i zero or negative, so the loop does not run
        // and the string comes back unpadded; "42" becomes "0000000042".
        int i = 10 - str.length();
        for(int j = 0; j < i; j++) {
            sb.append("0");
        }

        return sb.append(str).toString();
    }
}
