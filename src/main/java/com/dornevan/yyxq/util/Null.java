package com.dornevan.yyxq.util;

/**
 * Blank test for any value: null, or text that is empty or only white space.
 */
public class Null {

    public static boolean isBlank(Object value) {
        if (value == null) {
            return true;
        }
        return value instanceof CharSequence && value.toString().trim().length() == 0;
    }
}
