package com.galsaza.service;

import java.util.HashMap;
import java.util.Map;

/**
 * The DeviceService of each device, by uuid.
 */
public class DeviceServiceManager {
    private static final DeviceServiceManager INSTANCE = new DeviceServiceManager();
    private final Map<String, DeviceService> services = new HashMap<>();

    public static DeviceServiceManager getInstance() {
        return INSTANCE;
    }

    /**
     * The service of a device that DeviceManager knows, created on first request; null for any
     * other uuid.
     */
    public synchronized DeviceService getService(String uuid) {
        if (DeviceManager.getInstance().getDevice(uuid) == null) {
            services.remove(uuid);
            return null;
        }
        return services.computeIfAbsent(uuid, key -> new DeviceService());
    }
}
