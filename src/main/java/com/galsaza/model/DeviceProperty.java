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
    /** The DuerOS version of the device; empty when it has none. */
    public String dueros_ver = "";
}
