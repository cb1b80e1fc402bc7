package com.galsaza.action;

import android.content.Context;

import com.galsaza.app.WAApplication;

/**
 * Choices the app remembers between starts.
 */
public class AppFirstTimeSessions {
    /** Remembers that the user has started connecting a device. */
    public static void setConnectDevice(boolean started) {
        WAApplication.instance.getSharedPreferences("app_first_time_sessions", Context.MODE_PRIVATE)
                .edit().putBoolean("connect_device", started).apply();
    }

    public static boolean getConnectDevice() {
        return WAApplication.instance.getSharedPreferences("app_first_time_sessions", Context.MODE_PRIVATE)
                .getBoolean("connect_device", false);
    }
}
