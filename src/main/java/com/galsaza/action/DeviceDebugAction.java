package com.galsaza.action;

import com.galsaza.model.DeviceItem;
import com.galsaza.model.DeviceProperty;
import com.galsaza.service.DeviceManager;

import org.json.JSONObject;

import callback.ResultCallback;

/**
 * Repairs of a device's network and group state.
 */
public class DeviceDebugAction {

    /** The answer of a channel repair: the raw answer and the device's status after it. */
    public interface ChannelCallback {
        void onSuccess(String answer, DeviceProperty deviceProperty);

        void onError(Throwable throwable);
    }

    /** Asks the device to move off Wi-Fi channel 0 ("fixWifiChannel"); it answers its new status. */
    public static void fixWifiChannel(DeviceItem device, ChannelCallback callback) {
        DeviceActions.request(device, "fixWifiChannel", null, answer -> {
            DeviceItem status = new DeviceItem();
            DeviceManager.readStatus(status, new JSONObject(answer));
            return new Object[]{answer, status.devStatus};
        }, result -> callback.onSuccess((String) result[0], (DeviceProperty) result[1]), callback::onError);
    }

    /** Dissolves the device's group ("setUnGroup"); callback may be null. */
    public static void setUnGroup(DeviceItem device, ResultCallback callback) {
        DeviceActions.send(device, "setUnGroup", null, callback);
    }
}
