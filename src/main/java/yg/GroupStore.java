package yg;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The groups as the devices last reported them: for every member the uuid of its master (a master
 * is its own).
 */
public class GroupStore {
    private static final GroupStore INSTANCE = new GroupStore();
    private final Map<String, String> masterOf = new HashMap<>();

    public static GroupStore getInstance() {
        return INSTANCE;
    }

    /** Records a group; members it no longer lists are forgotten. */
    public synchronized void setGroup(String masterUuid, List<String> slaveUuids) {
        masterOf.values().removeIf(masterUuid::equals);
        masterOf.put(masterUuid, masterUuid);
        for (String uuid : slaveUuids) {
            masterOf.put(uuid, masterUuid);
        }
    }

    /** True when both devices are recorded in one group. */
    public synchronized boolean isSameGroup(String uuid, String otherUuid) {
        String masterUuid = masterOf.get(uuid);
        return masterUuid != null && masterUuid.equals(masterOf.get(otherUuid));
    }
}
