/*
 * Adding through BigDecimal gives "0.1" + "0.2" = "0.3", and toPlainString keeps exponent notation
 * out of the result.
 */
package com.dratavex.parking.utils;

import java.math.BigDecimal;

public class DecimalUtils {

    /** The exact decimal sum of two amounts. */
    public static String add(String first, String second) {
        return new BigDecimal(first).add(new BigDecimal(second)).toPlainString();
    }
}
