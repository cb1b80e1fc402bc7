package com.galsaza.utils.rxjava;

/**
 * Types of the events on the RxBus.
 */
public enum RxBusEventType {
    /** One volume step up for the current device. */
    VOLUME_UP,
    /** One volume step down for the current device. */
    VOLUME_DOWN,
    /** Sets the current device's volume to the event's data, a percent. */
    VOLUME_SET,
    /** The current device reported a new volume. */
    VOLUME_CHANGED
}
