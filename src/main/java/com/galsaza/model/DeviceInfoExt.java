package com.galsaza.model;

/**
 * What a device is playing: its track and player state.
 */
public class DeviceInfoExt {
    public AlbumInfo albumInfo = new AlbumInfo();

    /** The device's volume (0 to 100) as last reported. */
    private int dlnaCurrentVolume;

    public int getDlnaCurrentVolume() {
        return dlnaCurrentVolume;
    }

    public void setDlnaCurrentVolume(int dlnaCurrentVolume) {
        this.dlnaCurrentVolume = dlnaCurrentVolume;
    }
}
