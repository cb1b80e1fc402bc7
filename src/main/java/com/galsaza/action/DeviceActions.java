package com.galsaza.action;

/**
 * Commands to a device over HTTP (DeviceHttp).
 */
public class DeviceActions {
}
