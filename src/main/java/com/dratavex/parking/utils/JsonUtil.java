/*
 * One Gson instance, which is thread-safe, serves every parse. fromJson catches the parse's
 * runtime errors, prints them and returns null, so callers must test for null; parse is the same
 * call.
 */
package com.dratavex.parking.utils;

import com.google.gson.Gson;

/**
 * Reads the server's JSON answers into entity classes.
 */
public class JsonUtil {

    private static final Gson gson = new Gson();

    /** Null for null text or text that does not parse as that class. */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return gson.fromJson(json, type);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T parse(String json, Class<T> type) {
        return fromJson(json, type);
    }
}
