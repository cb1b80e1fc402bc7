package com.galsaza.action;

import com.galsaza.model.DeviceItem;
import com.galsaza.utils.DeviceHttp;

import callback.RequestCallback;

/**
 * Commands to a device over HTTP (DeviceHttp).
 */
public class DeviceActions {

    /**
     * Sets the device's initial configuration mark ("setInitialConfiguration?value=N"); the
     * callback hears on the main thread.
     */
    public static void setInitialConfiguration(DeviceItem device, int value, RequestCallback callback) {
        DeviceHttp.EXECUTOR.execute(() -> {
            try {
                String answer = DeviceHttp.get(device.IP, "setInitialConfiguration", "value=" + value);
                DeviceHttp.MAIN.post(() -> callback.onSuccess(answer));
            } catch (Exception e) {
                DeviceHttp.MAIN.post(() -> callback.onFailure(e));
            }
        });
    }
}
