package com.galsaza.service;

/**
 * The DeviceService of each device, by uuid.
 */
public class DeviceServiceManager {
}
