/*
 * Each method maps to one Android log level: info, debug or error. String.valueOf turns a null
 * message into the text "null".
 */
package com.dratavex.parking.utils;

import android.util.Log;

/**
 * Writes tagged lines to the Android log.
 */
public class LogUtil {

    public static void log(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
