package com.galsaza.model.albuminfo;

/**
 * Types of the messages posted on the hub.
 */
public class MessageAlbumType {
    public static final int TYPE_UPDATE_ALBUMINFO = 1;
    public static final int TYPE_UPDATE_COVER = 2;
    public static final int TYPE_UPDATE_COVER_COMMON_BLURBG = 3;
    public static final int TYPE_UPDATE_MINIBAR_STATUS = 4;
    public static final int TYPE_ALARM_CONTEXT_CHANGED = 5;
    /** A device or the device lists changed; data is the device's uuid or null. */
    public static final int TYPE_DEVICE_CHANGED = 6;
}
