package com.galsaza.service;

/**
 * The service of one device: polls its player status and tells the screens what changed.
 */
public class DeviceService {
}
