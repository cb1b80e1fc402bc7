package com.zentalia.wiimu.common.utils;

/**
 * Text helpers shared by the app.
 */
public class StringUtils {

    /** The value, or the default when the value is null or empty. */
    public static String valueOrDefault(String value, String defaultValue) {
        return value == null || value.isEmpty() ? defaultValue : value;
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
