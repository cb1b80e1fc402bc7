package com.zentalia.lpmdpkit.observer;

/**
 * Hears the notifications of the devices.
 */
public interface LPDeviceDataObservable {
    void updateData(LPNotification notification);
}
