package com.galsaza.model;

/**
 * What a device is playing: its track and player state.
 */
public class DeviceInfoExt {
    public AlbumInfo albumInfo = new AlbumInfo();
}
