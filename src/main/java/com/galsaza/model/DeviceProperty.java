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

    /** 1 once the device's initial configuration is marked. */
    public int initialConfiguration = 0;

    /** A project of the WiiM line (case ignored) other than a Mini. */
    public static boolean isWiiMNotMiniDevice(String project) {
        if (project == null) {
            return false;
        }
        String name = project.toLowerCase(java.util.Locale.ROOT);
        return name.startsWith("wiim") && !name.contains("mini");
    }

    /** The Wi-Fi credentials, channel and router address (apcli0) the device reports. */
    public String psk = "";
    public String securemode = "";
    public String WifiChannel = "";
    public String apcli0 = "";
    /** 1 when the device reaches the internet. */
    public int internet = 0;
    /** True once the person confirmed the upgrade offer. */
    public boolean cancelClick = false;

    public void setInternet(int internet) {
        this.internet = internet;
    }

    public void setCancelClick(boolean cancelClick) {
        this.cancelClick = cancelClick;
    }

    /** The device's address on the Wi-Fi network it joined; 0.0.0.0 while it has joined none. */
    public String eth2 = "";
    /** The device's network state; 2 once it is connected to a router. */
    public int netstat = 0;
    /** The DuerOS version of the device; empty when it has none. */
    public String dueros_ver = "";
}
