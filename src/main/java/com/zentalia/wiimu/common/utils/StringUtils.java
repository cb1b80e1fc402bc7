package com.zentalia.wiimu.common.utils;

/**
 * Text helpers shared by the app.
 */
public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
