package com.galsaza.view.pagesmsccontent.mymusic.homemusic.data.utils;

import com.galsaza.model.DeviceItem;

/**
 * Home music: the music the device itself serves (its covers come from the device too).
 */
public class HomeMusicUtils {
    public static boolean isHomeMusic(DeviceItem device) {
        return device != null && device.devInfoExt != null
                && "HomeMusic".equalsIgnoreCase(device.devInfoExt.getDlnaTrackSource());
    }
}
