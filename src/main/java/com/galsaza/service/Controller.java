package com.galsaza.service;

import com.galsaza.model.DeviceItem;
import com.galsaza.utils.DeviceHttp;

import logging.AppLog;

/**
 * Play, pause and volume of one device, sent over DeviceHttp in the background.
 */
public class Controller {
    private final DeviceItem device;

    public Controller(DeviceItem device) {
        this.device = device;
    }

    public void play() {
        send("play", null);
    }

    public void pause() {
        send("pause", null);
    }

    /** Sets the volume (0 to 100, clamped) on the device and in its state at once. */
    public void setVolume(int volume) {
        volume = Math.max(0, Math.min(100, volume));
        device.devInfoExt.setDlnaCurrentVolume(volume);
        send("setVolume", "volume=" + volume);
    }

    private void send(String name, String query) {
        final String ip = device.IP;
        DeviceHttp.EXECUTOR.execute(() -> {
            try {
                DeviceHttp.get(ip, name, query);
            } catch (Exception e) {
                AppLog.e("Controller", name + " failed for " + ip + ": " + e);
            }
        });
    }
}
