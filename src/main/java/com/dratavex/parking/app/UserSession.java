/*
 * Static shortcuts that fetch MyPreference for the application instance on every call and read or
 * write one stored value through it.
 */
package com.dratavex.parking.app;

import com.dratavex.parking.EstateApplication;
import com.dratavex.parking.utils.MyPreference;

/**
 * The signed-in member's values for screens that read them statically: the same stored values as
 * the application's MyPreference.
 */
public class UserSession {

    private static MyPreference preference() {
        // getInstance returns null until the application's onCreate has run, so these methods must
        // not be called earlier.
        return MyPreference.getInstance(EstateApplication.getInstance());
    }

    public static String getCode() {
        return preference().getCode();
    }

    public static String getEid() {
        return preference().getEid();
    }

    public static int getMid() {
        return preference().getMid();
    }

    public static int getMemberId() {
        return preference().getMemberId();
    }

    public static String getParkingName() {
        return preference().getParkingName();
    }

    /** The screen height WelcomeActivity stored. */
    public static int getPageHeight() {
        return preference().getScreenHeight();
    }

    public static void put(String key, String value) {
        // Writes through the same MyPreference the getters read from.
        preference().putString(key, value);
    }
}
