/*
 * isMobilePhone rejects null before matching. "13812345678" passes, while "12812345678" fails on
 * its second digit and a 10-digit number fails on length.
 */
package com.dratavex.parking.utils;

import java.util.regex.Pattern;

public class FormValidator {

    private static final Pattern mobilePattern = Pattern.compile("^1[3-9]\\d{9}$");

    /** An 11-digit mainland mobile number: 1, then 3 to 9, then nine digits. */
    public boolean isMobilePhone(String phone) {
        return phone != null && mobilePattern.matcher(phone).matches();
    }
}
