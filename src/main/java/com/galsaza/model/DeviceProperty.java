package com.galsaza.model;

/**
 * The status a device reports about itself.
 */
public class DeviceProperty {
    public String firmware = "";
    public String project = "";
    public String ssid = "";
    /** True while the device builds its backup firmware. */
    public boolean buildBackup = false;

    public boolean isBuildBackup() {
        return buildBackup;
    }
    /** The device's address on the Wi-Fi network it joined; 0.0.0.0 while it has joined none. */
    public String eth2 = "";
    /** The device's network state; 2 once it is connected to a router. */
    public int netstat = 0;
}
