package com.galsaza.service.errordevice;

import com.galsaza.model.DeviceItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices that were found but could not be connected to.
 */
public class ErrorDeviceManager {
    private static final ErrorDeviceManager INSTANCE = new ErrorDeviceManager();

    private final List<DeviceItem> errorDevices = new ArrayList<>();

    public static ErrorDeviceManager getInstance() {
        return INSTANCE;
    }

    public synchronized List<DeviceItem> getErrorDevices() {
        return new ArrayList<>(errorDevices);
    }
}
