package com.galsaza.utils;

import com.galsaza.model.DeviceInfoExt;

/**
 * What the mini player adds to the song line during Spotify playback.
 */
public class SpotifyUtils {
    /** The album of the Spotify track; empty when there is none. */
    public static String getDisplayInfo(DeviceInfoExt info) {
        if (info == null || info.albumInfo == null || info.albumInfo.album == null) {
            return "";
        }
        return info.albumInfo.album;
    }
}
