package com.zentalia.lpmdpkit.observer;

/**
 * A notification from a device: the device's uuid, its kind and its payload.
 */
public class LPNotification {
    private final String uuid;
    private final LPNotificationType type;
    private final String payload;

    public LPNotification(String uuid, LPNotificationType type, String payload) {
        this.uuid = uuid;
        this.type = type;
        this.payload = payload;
    }

    public String getUuid() {
        return uuid;
    }

    public LPNotificationType getType() {
        return type;
    }

    public String getPayload() {
        return payload;
    }
}
