package com.zentalia.lpmdpkit.observer;

/**
 * Kinds of device notifications.
 */
public enum LPNotificationType {
    /** A message a music service on the device passes through to the app; its payload is JSON. */
    PASSTHROUGH_MESSAGE_CHANGED
}
