package com.galsaza.model;

/**
 * One speaker: where it answers (IP is host:port), what it is, and its last known state.
 */
public class DeviceItem {
    public String uuid = "";
    public String IP = "";
    public String Name = "";
    public String project = "";
    public boolean needLoading = false;
    public boolean isOutdoorDevice = false;
    public DeviceProperty devStatus = new DeviceProperty();
    public DeviceInfoExt devInfoExt = new DeviceInfoExt();

    public String getSpeakerName() {
        return Name;
    }

    /** Group role ("master" or "slave"), the master's uuid and name for a slave, own network name, mask state. */
    public String pendSlave = "";
    public String Router = "";
    public String RouterAlias = "";
    public String ssidName = "";
    public String pendMask = "";

    /** The Bluetooth remote paired with the device; null when the device reported none. */
    public RemoteBleHIDStatus remoteBleHIDStatus;
}
