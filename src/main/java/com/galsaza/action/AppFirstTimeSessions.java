package com.galsaza.action;

import android.content.Context;

import com.galsaza.app.WAApplication;

/**
 * Choices the app remembers between starts.
 */
public class AppFirstTimeSessions {

    /** Whether the upgrade offer may show by itself (shared preferences "app_first_time_sessions"). */
    public static void saveAutoShowUpgradeDlg(boolean show) {
        WAApplication.instance.getSharedPreferences("app_first_time_sessions", Context.MODE_PRIVATE)
                .edit().putBoolean("auto_show_upgrade_dlg", show).apply();
    }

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
