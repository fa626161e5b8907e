/*
 * "abc_12" passes at six characters, while "abc12" is too short, and a hyphen or non-ASCII letter
 * fails anywhere. Null returns false.
 */
package com.dratavex.parking.utils;

import java.util.regex.Pattern;

public class SimpleFormValidator {

    private static final Pattern namePattern = Pattern.compile("^[A-Za-z0-9_]{6,20}$");

    /** 6 to 20 letters, digits or underscores. */
    public boolean isValidUsername(String name) {
        return name != null && namePattern.matcher(name).matches();
    }
}
