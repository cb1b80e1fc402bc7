package com.galsaza.view.pagesdevconfig.devicesForceOTA.view;

import android.app.Activity;
import android.app.AlertDialog;

import com.galsaza.model.DeviceItem;
import com.galsaza.utils.DeviceHttp;
import com.galsaza.utils.FirmwareUpdateWithApp.FirmwareUpdater;
import com.galsaza.utils.cloudRequest.model.CheckFWResp;
import com.galsaza.view.pagesdevconfig.devicesForceOTA.model.OTAUtil;

import java.util.ArrayList;
import java.util.List;

import logging.AppLog;
import skin.StringResolver;

/**
 * Finds the devices whose firmware must be updated and offers the forced update.
 */
public class ForceUpdateHelper {

    /** Hears the person take the forced update, or that nothing is forced. */
    public abstract static class ForceUpdateListener {
        public abstract void onUpdate();

        public void onNothingForced() {
        }
    }

    /**
     * Checks the firmware of the devices in the background; those the cloud marks as forced go to
     * OTAUtil, and when there is any, a dialog offers the update, whose button calls onUpdate;
     * else onNothingForced is called (on the main thread).
     */
    public static void check(Activity activity, List<DeviceItem> devices, ForceUpdateListener listener) {
        DeviceHttp.EXECUTOR.execute(() -> {
            List<DeviceItem> forced = new ArrayList<>();
            for (DeviceItem device : devices) {
                try {
                    CheckFWResp.Result result = FirmwareUpdater.check(device).getResult();
                    if (result != null && result.isForce()) {
                        forced.add(device);
                    }
                } catch (Exception e) {
                    AppLog.e("FORCE-OTA", "check " + device.uuid + ": " + e);
                }
            }
            OTAUtil.Companion.setOtaDevices(forced);
            if (!forced.isEmpty()) {
                DeviceHttp.MAIN.post(() -> {
                    if (!activity.isFinishing()) {
                        new AlertDialog.Builder(activity)
                                .setMessage(StringResolver.getString("devicelist_A_firmware_update_is_required"))
                                .setCancelable(false)
                                .setPositiveButton(StringResolver.getString("devicelist_Update"),
                                        (dialog, which) -> listener.onUpdate())
                                .show();
                    }
                });
            } else {
                DeviceHttp.MAIN.post(listener::onNothingForced);
            }
        });
    }
}
