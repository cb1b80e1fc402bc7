package com.zentalia.wiimu.common.utils;

/**
 * Null-safe text checks.
 */
public class TextUtil {
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /** Empty or only white space. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
