package com.galsaza.utils.FirmwareUpdateWithApp;

import android.net.Uri;

import com.galsaza.action.DeviceActions;
import com.galsaza.model.DeviceItem;
import com.galsaza.utils.DeviceHttp;
import com.galsaza.utils.UrlConfig;
import com.galsaza.utils.cloudRequest.model.CheckFWResp;

import java.io.IOException;

import callback.ResultCallback;
import logging.AppLog;

/**
 * A device's firmware: the cloud check of what is on offer, and starting the upgrade.
 */
public class FirmwareUpdater {

    /**
     * Asks the cloud (UrlConfig's firmware check) what firmware is on offer for the device; call
     * it off the main thread.
     */
    public static CheckFWResp check(DeviceItem device) throws Exception {
        String url = UrlConfig.getFirmwareCheckUrl();
        if (url.isEmpty()) {
            throw new IOException("no firmware check URL");
        }
        url += "?uuid=" + Uri.encode(device.uuid) + "&project=" + Uri.encode(device.devStatus.project)
                + "&version=" + Uri.encode(device.devStatus.firmware);
        return CheckFWResp.fromJson(new String(DeviceHttp.getBytes(url), "UTF-8"));
    }

    /** Tells the device to fetch and install the firmware on offer ("startUpgrade"). */
    public static void startUpgrade(DeviceItem device) {
        DeviceActions.send(device, "startUpgrade", null, new ResultCallback() {
            @Override
            public void onFailure(Throwable e) {
                AppLog.e("FIRMWARE-UPDATE", "startUpgrade " + device.uuid + ": " + e);
            }
        });
    }
}
