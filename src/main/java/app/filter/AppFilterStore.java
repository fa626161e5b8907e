/*
 * Wraps one private SharedPreferences file holding two strings, the filter mode and the whitelist,
 * behind static getters and setters that take the context to open the file from.
 */
package app.filter;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the stored app filter: its mode and its package whitelist.
 */
final class AppFilterStore {

    private static final String NAME = "app_filter";
    private static final String MODE = "mode";
    private static final String WHITELIST = "whitelist";

    private static SharedPreferences store(Context owner) {
        return owner.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    static String getMode(Context owner) {
        // Both getters return null while nothing has been stored yet.
        return store(owner).getString(MODE, null);
    }

    static String getWhitelist(Context owner) {
        return store(owner).getString(WHITELIST, null);
    }

    static void setMode(Context owner, String mode) {
        // apply() updates the in-memory values at once and writes them to disk in the background.
        store(owner).edit().putString(MODE, mode).apply();
    }

    static void setWhitelist(Context owner, String whitelist) {
        store(owner).edit().putString(WHITELIST, whitelist).apply();
    }
}
