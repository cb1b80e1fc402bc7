package com.galsaza.view.pagesdevconfig.devicesForceOTA.model;

import com.galsaza.model.DeviceItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices whose firmware check asked for a forced update, in the order found.
 */
public class OTAUtil {
    public static final OTAUtil Companion = new OTAUtil();
    private final List<DeviceItem> otaDevices = new ArrayList<>();

    /** Never null. */
    public synchronized List<DeviceItem> getOtaDevices() {
        return new ArrayList<>(otaDevices);
    }

    public synchronized void setOtaDevices(List<DeviceItem> devices) {
        otaDevices.clear();
        otaDevices.addAll(devices);
    }
}
