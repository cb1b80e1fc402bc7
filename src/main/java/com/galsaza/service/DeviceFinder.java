package com.galsaza.service;

import com.galsaza.model.DeviceItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The slave lists of the masters, by master uuid.
 */
public class DeviceFinder {
    private static final DeviceFinder INSTANCE = new DeviceFinder();
    private final Map<String, List<DeviceItem>> slaves = new LinkedHashMap<>();

    public static DeviceFinder getInstance() {
        return INSTANCE;
    }

    public synchronized void setSlaves(String masterUuid, List<DeviceItem> list) {
        slaves.put(masterUuid, new ArrayList<>(list));
    }

    /** The slaves of a master; empty when it has none. */
    public synchronized List<DeviceItem> getSlaves(String masterUuid) {
        List<DeviceItem> list = slaves.get(masterUuid);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public synchronized DeviceItem findSlave(String uuid) {
        for (List<DeviceItem> list : slaves.values()) {
            for (DeviceItem item : list) {
                if (item.uuid.equals(uuid)) {
                    return item;
                }
            }
        }
        return null;
    }

    /** A slave by uuid, or null. */
    public DeviceItem findDevice(String uuid) {
        return findSlave(uuid);
    }
}
