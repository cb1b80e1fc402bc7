package com.zentalia.mrm.newgroup;

import java.util.HashMap;
import java.util.Map;

/**
 * The multi-room groups the app knows, by device.
 */
public class LPDeviceNewGroupManager {

    public static final LPDeviceNewGroupManager INSTANCE = new LPDeviceNewGroupManager();
    private final Map<String, Group> currentGroups = new HashMap<>();

    /** The group the device is in now, or null. */
    public synchronized Group getCurrentGroup(String uuid) {
        return currentGroups.get(uuid);
    }

    /** Records the group the device is in now; null when it is in none. */
    public synchronized void setCurrentGroup(String uuid, Group group) {
        if (group == null) {
            currentGroups.remove(uuid);
        } else {
            currentGroups.put(uuid, group);
        }
    }
}
