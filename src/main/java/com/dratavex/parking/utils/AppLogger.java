/*
 * Instances write debug and error lines under their own tag, which stays the default until setTag
 * changes it. The static log method writes info lines under the default tag, and a null message
 * logs as "null".
 */
package com.dratavex.parking.utils;

import android.util.Log;

/**
 * A logger under one tag (LoggerProvider sets it); log writes under the default tag.
 */
public class AppLogger {

    private static final String defaultTag = "Estate";

    private String tag = defaultTag;

    public static void log(String message) {
        Log.i(defaultTag, String.valueOf(message));
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void debug(String message) {
        Log.d(tag, String.valueOf(message));
    }

    public void error(String message) {
        Log.e(tag, String.valueOf(message));
    }
}
