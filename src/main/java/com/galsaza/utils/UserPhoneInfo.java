package com.galsaza.utils;

import java.util.Locale;

/**
 * Facts about the phone and its user: language and locale.
 */
public class UserPhoneInfo {

    /**
     * The language part of the help pages' URLs: the phone's language code ("en" when unknown).
     */
    public static String getUYeseeCustomLanPrefix() {
        String language = Locale.getDefault().getLanguage();
        return language.isEmpty() ? "en" : language.toLowerCase(Locale.ROOT);
    }

    /** True when the phone's language is Chinese. */
    public static boolean isLanguageZH() {
        return "zh".equals(java.util.Locale.getDefault().getLanguage());
    }
}
