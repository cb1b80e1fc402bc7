package com.galsaza.utils.device;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the app remembers about each device, by uuid.
 */
public class DeviceStatusStore {
    public static final DeviceStatusStore INSTANCE = new DeviceStatusStore();

    private final Map<String, Integer> initialConfiguration = new ConcurrentHashMap<>();

    public void setInitialConfiguration(String uuid, int value) {
        if (uuid != null) {
            initialConfiguration.put(uuid, value);
        }
    }

    /** The value set for the device, 0 when none was. */
    public int getInitialConfiguration(String uuid) {
        Integer value = uuid == null ? null : initialConfiguration.get(uuid);
        return value == null ? 0 : value;
    }
}
