package com.zentalia.mrm.newgroup;

/**
 * The multi-room groups the app knows, by device.
 */
public class LPDeviceNewGroupManager {
}
