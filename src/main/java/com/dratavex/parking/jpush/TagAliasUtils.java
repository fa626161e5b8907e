/*
 * Two checks are made before a tag or alias is set: a network connection through NetworkUtils, and
 * the character pattern. For example, "park_01" passes and "a b" fails on its space.
 */
package com.dratavex.parking.jpush;

import android.content.Context;

import com.dratavex.parking.utils.NetworkUtils;

import java.util.regex.Pattern;

class TagAliasUtils {

    /** Letters, digits, Chinese characters and _!@#$&*+=.| only; an empty value is not valid. */
    private static final Pattern validPattern = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");

    static boolean isConnected(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    static boolean isValidTagAndAlias(String value) {
        return validPattern.matcher(value).matches();
    }
}
