package com.zentalia.alexa;

import com.galsaza.model.DeviceItem;
import com.galsaza.model.amazon.AlexaProfileInfo;
import com.galsaza.service.DeviceManager;
import com.galsaza.utils.DeviceHttp;

import org.json.JSONObject;

/**
 * Asks a device for the state of its Alexa account.
 */
public class AlexaActionUtil {

    /** The answer, on a background thread. */
    public interface IAlexaLoginCallback {
        /** Not signed in yet; the profile to sign in with, or null. */
        void login(AlexaProfileInfo alexaProfileInfo);

        /** An account is signed in already. */
        void logged();

        /** The device is unknown or its answer failed. */
        void failed();
    }

    /**
     * Asks the device of the uuid for its Alexa account ("getAlexaAccount": "logged" and the
     * "profile") and tells the callback in the background.
     */
    public static void getUserInfo(String uuid, IAlexaLoginCallback callback) {
        DeviceItem device = DeviceManager.getInstance().getDevice(uuid);
        DeviceHttp.EXECUTOR.execute(() -> {
            JSONObject account;
            try {
                if (device == null) {
                    throw new IllegalStateException("no device " + uuid);
                }
                account = new JSONObject(DeviceHttp.get(device.IP, "getAlexaAccount", null));
            } catch (Exception e) {
                callback.failed();
                return;
            }
            if (account.optBoolean("logged")) {
                callback.logged();
            } else {
                callback.login(AlexaProfileInfo.fromJson(account.optJSONObject("profile")));
            }
        });
    }
}
