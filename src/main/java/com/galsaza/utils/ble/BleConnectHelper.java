package com.galsaza.utils.ble;

import android.app.Activity;
import android.bluetooth.le.ScanCallback;

import com.galsaza.app.WAApplication;

import logging.AppLog;
import skin.StringResolver;

/**
 * Helps the pages that find and connect devices over BLE.
 */
public class BleConnectHelper {
    private static final BleConnectHelper INSTANCE = new BleConnectHelper();

    public static BleConnectHelper getInstance() {
        return INSTANCE;
    }

    /**
     * A failed scan shows the failure tip; a scan that was already running is no failure.
     */
    public void handleScanError(Activity activity, int errorCode) {
        AppLog.e("BLE-SETUP", "scan error " + errorCode);
        if (errorCode != ScanCallback.SCAN_FAILED_ALREADY_STARTED && WAApplication.instance != null) {
            WAApplication.instance.showToast(activity, true, StringResolver.getString("content_Fail"));
        }
    }
}
