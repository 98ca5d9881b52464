package com.ixmezo.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberUtils {

    /**
     * Rounds a decimal text half up to the given places: ("1.005", 2) gives "1.01". Text that is
     * not a number is returned as it is.
     */
    public static String decimalRound(String number, int scale) {
        if (number == null) {
            return null;
        }
        try {
            return new BigDecimal(number.trim()).setScale(scale, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return number;
        }
    }

    /**
     * An optional minus sign and digits that fit an int.
     */
    public static boolean isInteger(String text) {
        if (text == null || !text.matches("^-?\\d+$")) {
            return false;
        }
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
