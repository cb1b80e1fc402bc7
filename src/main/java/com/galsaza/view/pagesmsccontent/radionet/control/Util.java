package com.galsaza.view.pagesmsccontent.radionet.control;

import android.content.Context;
import android.content.SharedPreferences;

import com.galsaza.app.WAApplication;

/**
 * Small values the app keeps between starts.
 */
public class Util {
    private static final String PREFS = "radionet";

    private static SharedPreferences prefs() {
        return WAApplication.instance.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The stored value, or "" when there is none. */
    public static String readString(String key) {
        return prefs().getString(key, "");
    }

    public static void writeString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
