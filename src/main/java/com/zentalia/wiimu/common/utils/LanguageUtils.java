package com.zentalia.wiimu.common.utils;

import java.util.Locale;

/**
 * The language the phone is set to.
 */
public class LanguageUtils {

    public static boolean isJapanese() {
        return "ja".equals(Locale.getDefault().getLanguage());
    }
}
