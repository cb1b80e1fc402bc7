/*
 * Stand-in for the outside BLE library's scan listener (com.lp.ble, not served).
 */
package com.lp.ble.manager;

import com.lp.ble.entity.BleDevice;

public interface BleScanListener {
    void onDeviceFound(BleDevice bleDevice);

    void onScanFinished();

    /** errorCode is the ScanCallback.SCAN_FAILED_* code. */
    void onScanError(int errorCode);
}
