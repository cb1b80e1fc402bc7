/*
 * Reacts to the force-update helper's result. When forceOtaEnabled is on and the first OTA device
 * passes isOtaCapable, it selects that device and opens DeviceUpgradeActivity with target
 * "backup_ota". In every other case it opens ForceUpdateActivity. forceOtaPending is cleared on
 * the ForceUpdateActivity path and in onNothingForced, but not on the backup OTA path.
 */
package com.galsaza.view.pagesmsccontent;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.zentalia.ota.view.DeviceUpgradeActivity;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceItem;
import com.galsaza.utils.device.DeviceChecks;
import com.galsaza.view.pagesdevconfig.devicesForceOTA.model.OTAUtil;
import com.galsaza.view.pagesdevconfig.devicesForceOTA.view.ForceUpdateActivity;
import com.galsaza.view.pagesdevconfig.devicesForceOTA.view.ForceUpdateHelper;

import java.util.List;
import config.AppConfig;

/**
 * {@link ForceUpdateHelper.ForceUpdateListener}: with backup OTA enabled and a qualifying first OTA device,
 * launch {@link DeviceUpgradeActivity} for it; otherwise open {@link ForceUpdateActivity}.
 */
class ForceOtaCallback extends ForceUpdateHelper.ForceUpdateListener {
    final FragMenuContentRT fragment;
    final FragmentActivity activity;

    ForceOtaCallback(FragMenuContentRT fragment, FragmentActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onUpdate() {
        if (AppConfig.forceOtaEnabled) {
            List<DeviceItem> deviceItems = OTAUtil.Companion.getOtaDevices();
            // Only the first device is checked. An empty list, or a first device that fails the
            // check, falls through to ForceUpdateActivity.
            if (!deviceItems.isEmpty()) {
                DeviceItem deviceItem = deviceItems.get(0);
                if (DeviceChecks.isOtaCapable(deviceItem)) {
                    // The device is stored as the app's selected device before the upgrade
                    // activity is launched.
                    WAApplication.appState.selectedDevice = deviceItem;
                    Intent intent = new Intent(activity, DeviceUpgradeActivity.class);
                    intent.putExtra("target", "backup_ota");
                    fragment.startActivity(intent);
                    // The early return skips the reset below, so forceOtaPending keeps its value
                    // on this path.
                    return;
                }
            }
        }
        Intent intent2 = new Intent(activity, ForceUpdateActivity.class);
        fragment.startActivity(intent2);
        fragment.forceOtaPending = false;
    }

    /** A check that found nothing forced leaves the page ready for the next check. */
    @Override
    public void onNothingForced() {
        fragment.forceOtaPending = false;
    }
}
