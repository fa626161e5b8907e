/*
 * format multiplies seconds by 1000 to get Date's milliseconds, so 1 becomes 1000 ms. It builds a
 * new SimpleDateFormat in the device's default zone on each call.
 */
package com.dratavex.parking.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats the server's times, which are Unix seconds.
 */
public class DateUtil {

    public static String format(long seconds, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
    }

    public static String formatTimestamp(long seconds) {
        return AppUtils.formatTimestampMinute(String.valueOf(seconds));
    }
}
