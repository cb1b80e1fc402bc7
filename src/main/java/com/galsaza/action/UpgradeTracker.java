package com.galsaza.action;

import android.content.Context;

import com.galsaza.app.WAApplication;

/**
 * The firmware version last recorded for each device around an upgrade offer, kept between starts
 * (shared preferences "upgrade_tracker", by uuid).
 */
public class UpgradeTracker {
    public static final UpgradeTracker Companion = new UpgradeTracker();

    public void record(String uuid, String version) {
        WAApplication.instance.getSharedPreferences("upgrade_tracker", Context.MODE_PRIVATE)
                .edit().putString(uuid, version).apply();
    }
}
