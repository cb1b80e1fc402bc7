package com.galsaza.view.pagesmsccontent.remote;

/**
 * The Bluetooth remotes of the devices.
 */
public class RemoteBleHidHelper {
    public static final RemoteBleHidHelper INSTANCE = new RemoteBleHidHelper();

    /** The status a device reports for a paired remote. */
    public String getStatusKey() {
        return "paired";
    }
}
