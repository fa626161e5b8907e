/*
 * Every value lives in the private "estate_preference" file and is read with a default when
 * absent: "" for strings, 0 for ints, false for booleans and "0" for the balance. Writes use
 * apply, so the in-memory value changes at once and the disk write follows in the background. The
 * signed-in state rests on the user id alone. clearUserInfo removes exactly the USER_KEYS and
 * leaves screen, guide and location values in place.
 */
package com.dratavex.parking.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings and the signed-in member, kept in SharedPreferences. Several getters
 * read one stored value under the names the screens use: the phone (saved by setUserId) is also the
 * member's code, the member id is also the mid, and the chosen park's eid and name are read by eid
 * and by parking name.
 */
public class MyPreference {

    public enum LoginType {
        LOCAL
    }

    private static final String NAME = "estate_preference";
    private static final String USER_ID = "user_id";
    private static final String MID = "mid";
    private static final String PASSWORD = "password";
    private static final String PARK_EID = "park_eid";
    private static final String PARK_NAME = "park_name";
    private static final String BALANCE = "balance";
    /**
     * These keys are removed at sign-out, so a new per-member key must be listed here or it
     * survives clearUserInfo.
     */
    private static final String[] USER_KEYS = {USER_ID, MID, PASSWORD, PARK_EID, PARK_NAME, BALANCE,
            "nickname", "name", "m_comface", "s_comface", "login_type", "smartpark_auto_pay", "is_set_pay_pwd"};

    private static MyPreference instance;

    private final Context context;
    private SharedPreferences sp;

    private MyPreference(Context context) {
        this.context = context;
        reload();
    }

    /** One instance per application; a new application (as in each test) gets a new one. */
    public static synchronized MyPreference getInstance(Context context) {
        // The application context is kept so the singleton never holds an activity; the raw
        // context is used only when getApplicationContext returns null.
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        // A different application context replaces the instance, rebinding the preferences to that
        // context.
        if (instance == null || instance.context != app) {
            instance = new MyPreference(app);
        }
        return instance;
    }

    /**
     * The constructor calls this, so sp is set before any getter runs.
     */
    public void reload() {
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    private int getInt(String key) {
        return sp.getInt(key, 0);
    }

    private void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    /** Signed out: the member and everything stored for them is forgotten. */
    public void clearUserInfo() {
        // One editor removes all the keys and applies once, so the member's values are cleared
        // together.
        SharedPreferences.Editor editor = sp.edit();
        for (String key : USER_KEYS) {
            editor.remove(key);
        }
        editor.apply();
    }

    public boolean isLoggedIn() {
        // Signed in means only a non-empty user id; mid, password and the other values are not
        // checked.
        return !getUserId().isEmpty();
    }

    public void setLoginType(LoginType type) {
        putString("login_type", type.name());
    }

    public void setUserId(String userId) {
        putString(USER_ID, userId);
    }

    public String getUserId() {
        return getString(USER_ID);
    }

    public String getCode() {
        return getUserId();
    }

    public String getUserPhone() {
        return getUserId();
    }

    public String getPhone() {
        return getUserId();
    }

    public void setMid(int mid) {
        // The mid is stored as an int, so getMid and getMemberId read 0 until it is set.
        putInt(MID, mid);
    }

    public int getMid() {
        return getInt(MID);
    }

    public int getMemberId() {
        return getMid();
    }

    public void setPassword(String password) {
        putString(PASSWORD, password);
    }

    public String getPassword() {
        return getString(PASSWORD);
    }

    public void setParkEid(String eid) {
        putString(PARK_EID, eid);
    }

    public String getEid() {
        return getString(PARK_EID);
    }

    public void setParkName(String name) {
        putString(PARK_NAME, name);
    }

    public String getParkName() {
        return getString(PARK_NAME);
    }

    public String getParkingName() {
        return getParkName();
    }

    public void setNickname(String nickname) {
        putString("nickname", nickname);
    }

    public void setName(String name) {
        putString("name", name);
    }

    public void setMComface(String face) {
        putString("m_comface", face);
    }

    public void setSComface(String face) {
        putString("s_comface", face);
    }

    public void setSmartParkAutoPay(String autoPay) {
        putString("smartpark_auto_pay", autoPay);
    }

    public void saveBalance(String balance) {
        putString(BALANCE, balance);
    }

    public String getBalance() {
        // The balance defaults to "0" instead of "", so there is a number to show before any save.
        return sp.getString(BALANCE, "0");
    }

    public void setScreenHeight(int height) {
        putInt("screen_height", height);
    }

    public int getScreenHeight() {
        return getInt("screen_height");
    }

    public void setScreenWidth(int width) {
        putInt("screen_width", width);
    }

    public void setDensity(float density) {
        sp.edit().putFloat("density", density).apply();
    }

    public void setGuideFlag(int flag) {
        putInt("guide_flag", flag);
    }

    public int getLastVersionFirstOpen() {
        // This reads the same guide_flag key that setGuideFlag writes, and gives 0 until one is
        // stored.
        return getInt("guide_flag");
    }

    public boolean isQuickExit() {
        return sp.getBoolean("quick_exit", false);
    }

    /**
     * city, lng and lat read "" until a value is stored under those keys.
     */
    public String getCity() {
        return getString("city");
    }

    public String getLng() {
        return getString("lng");
    }

    public String getLat() {
        return getString("lat");
    }

    public int getCondition() {
        return getInt("condition");
    }

    public int getManagerFlag() {
        return getInt("manager_flag");
    }

    public int getConfirmFlag() {
        return getInt("confirm_flag");
    }

    public boolean isTeamEstate() {
        return sp.getBoolean("team_estate", false);
    }

    public int getTeid() {
        return getInt("teid");
    }
}
