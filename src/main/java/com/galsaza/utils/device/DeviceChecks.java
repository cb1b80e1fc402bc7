package com.galsaza.utils.device;

import com.galsaza.model.DeviceItem;
import com.galsaza.service.DeviceFinder;
import com.galsaza.service.DeviceManager;

/**
 * Checks on a device's state.
 */
public class DeviceChecks {

    /**
     * The device can take an OTA now: it is on the network (a known master or slave) and is not
     * building its backup firmware.
     */
    public static boolean isOtaCapable(DeviceItem device) {
        boolean online = DeviceManager.getInstance().getDevice(device.uuid) != null
                || DeviceFinder.getInstance().findSlave(device.uuid) != null;
        return online && !device.devStatus.isBuildBackup();
    }
}
