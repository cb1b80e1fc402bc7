/*
 * Stand-in for the outside BLE library's scanned device (com.lp.ble, not served): one advertiser
 * the scanner reported. Only the members the app calls.
 */
package com.lp.ble.entity;

import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

import com.lp.ble.manager.BleManager;

import java.nio.charset.StandardCharsets;

public class BleDevice {
    /**
     * Manufacturer id under which a device advertises its setup data: one flags byte (bit 0: the
     * device speaks BLE only), then optionally the product id the device is meant for.
     */
    public static final int MANUFACTURER_ID = 0x0A12;

    private final String mac;
    private final String name;
    private final byte[] setupData;

    public BleDevice(ScanResult result) {
        mac = result.getDevice().getAddress();
        ScanRecord record = result.getScanRecord();
        name = record == null ? null : record.getDeviceName();
        setupData = record == null ? null : record.getManufacturerSpecificData(MANUFACTURER_ID);
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public boolean isBleOnly() {
        return setupData != null && setupData.length > 0 && (setupData[0] & 1) != 0;
    }

    /** The device names the product it is meant for. */
    public boolean hasProductFilter() {
        return setupData != null && setupData.length > 1;
    }

    /** The product the device names is the one the scanner looks for. */
    public boolean matchesProduct() {
        if (!hasProductFilter()) {
            return false;
        }
        String product = new String(setupData, 1, setupData.length - 1, StandardCharsets.UTF_8);
        return product.equals(BleManager.getInstance().getProductId());
    }
}
