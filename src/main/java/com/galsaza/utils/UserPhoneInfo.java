package com.galsaza.utils;

/**
 * Facts about the phone and its user: language and locale.
 */
public class UserPhoneInfo {
    /** True when the phone's language is Chinese. */
    public static boolean isLanguageZH() {
        return "zh".equals(java.util.Locale.getDefault().getLanguage());
    }
}
