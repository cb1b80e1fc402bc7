package com.zentalia.mrm.newgroup;

/**
 * The multi-room groups the app knows, by device.
 */
public class LPDeviceNewGroupManager {
    public static final LPDeviceNewGroupManager INSTANCE = new LPDeviceNewGroupManager();
    private final java.util.Map<String, Group> groups = new java.util.concurrent.ConcurrentHashMap<>();

    /** The group the device leads, or null. */
    public Group getCurrentGroup(String uuid) {
        return uuid == null ? null : groups.get(uuid);
    }

    /** Sets the group the device leads; null or an empty name removes it. */
    public void setCurrentGroup(String uuid, Group group) {
        if (group == null || group.getGroup_name() == null || group.getGroup_name().isEmpty()) {
            groups.remove(uuid);
        } else {
            groups.put(uuid, group);
        }
    }
}
