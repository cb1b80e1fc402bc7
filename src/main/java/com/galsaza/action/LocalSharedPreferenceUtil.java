package com.galsaza.action;

import android.content.Context;

import com.galsaza.app.WAApplication;

/**
 * Values kept in the app's local preferences.
 */
public class LocalSharedPreferenceUtil {
    public static final String PREFS = "local_prefs";
    public static final String KEY_DEVICE_ID = "device_id";

    /** The uuid of the device saved as the user's choice, or null. */
    public static String getSavedDeviceId() {
        return WAApplication.instance.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(KEY_DEVICE_ID, null);
    }
}
