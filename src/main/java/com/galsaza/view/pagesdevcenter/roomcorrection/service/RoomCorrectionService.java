package com.galsaza.view.pagesdevcenter.roomcorrection.service;

import com.galsaza.model.DeviceItem;
import com.galsaza.service.DeviceFinder;
import com.galsaza.service.DeviceManager;

/**
 * The room correction of one device: started for its uuid before the room correction pages open.
 */
public class RoomCorrectionService {
    public static final RoomCorrectionService INSTANCE = new RoomCorrectionService();
    private String uuid;
    private DeviceItem device;

    /** Takes the device of the uuid (a master, else a slave; null when unknown). */
    public void startForUuid(String uuid) {
        DeviceItem item = DeviceManager.getInstance().findDevice(uuid);
        if (item == null) {
            item = DeviceFinder.getInstance().findDevice(uuid);
        }
        this.uuid = uuid;
        this.device = item;
    }

    public String getUuid() {
        return uuid;
    }

    public DeviceItem getDevice() {
        return device;
    }
}
