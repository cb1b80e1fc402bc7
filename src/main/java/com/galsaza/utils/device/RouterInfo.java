package com.galsaza.utils.device;

import android.net.wifi.WifiInfo;

import com.galsaza.app.WAApplication;
import com.galsaza.utils.NetworkUtils;

/**
 * What the app can tell about the router the phone is connected to.
 */
public class RouterInfo {
    public static final RouterInfo INSTANCE = new RouterInfo();

    /**
     * The phone's Wi-Fi carries the default name of a BT Home/Smart Hub ("BTHub..." or "BT-" and
     * six letters or digits), routers known to keep devices from being found.
     */
    public boolean isBTHubRouter() {
        WifiInfo info = NetworkUtils.getWifiInfo();
        String ssid = info == null ? null : WAApplication.normalizeSsid(info.getSSID());
        return ssid != null && (ssid.startsWith("BTHub") || ssid.matches("BT-[A-Za-z0-9]{6}"));
    }
}
