package com.galsaza.action;

import android.content.Context;

import com.galsaza.app.WAApplication;

/**
 * Choices the app remembers between starts.
 */
public class AppFirstTimeSessions {

    /** Whether the upgrade offer may show by itself (shared preferences "app_sessions"). */
    public static void saveAutoShowUpgradeDlg(boolean show) {
        WAApplication.instance.getSharedPreferences("app_sessions", Context.MODE_PRIVATE)
                .edit().putBoolean("auto_show_upgrade_dlg", show).apply();
    }
}
