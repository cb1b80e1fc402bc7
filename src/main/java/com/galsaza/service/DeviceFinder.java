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

    /** Puts item in place of the slave with that uuid, or under its master (Router) when none is listed. */
    public synchronized void updateDevice(String uuid, DeviceItem item) {
        for (List<DeviceItem> list : slaves.values()) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).uuid.equals(uuid)) {
                    list.set(i, item);
                    return;
                }
            }
        }
        if (!item.Router.isEmpty()) {
            slaves.computeIfAbsent(item.Router, key -> new ArrayList<>()).add(item);
        }
    }

    public synchronized void removeSlave(String uuid) {
        for (List<DeviceItem> list : slaves.values()) {
            list.removeIf(item -> item.uuid.equals(uuid));
        }
    }
}
