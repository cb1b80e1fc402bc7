package com.galsaza.action;

import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceItem;

/**
 * Remembers the master a device is joining: the app's master device, the device a pending slave.
 */
public class MasterDeviceStore {

    public static void setMaster(DeviceItem master, DeviceItem slave) {
        WAApplication.appState.masterDevice = master;
        slave.pendSlave = "slave";
    }
}
