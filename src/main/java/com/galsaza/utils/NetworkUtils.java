package com.galsaza.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceItem;
import com.galsaza.service.DeviceManager;

/**
 * The phone's network state.
 */
public class NetworkUtils {

    /**
     * Whether the phone has a connected network.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = connectivity();
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) WAApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static WifiManager wifi() {
        return (WifiManager) WAApplication.instance.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /** The Wi-Fi connection the phone has, or null. */
    public static WifiInfo getWifiInfo() {
        WifiManager manager = wifi();
        return manager == null ? null : manager.getConnectionInfo();
    }

    /** The phone is connected to no Wi-Fi network. */
    public static boolean isWifiDisconnected() {
        NetworkInfo info = connectivity().getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info == null || !info.isConnected();
    }

    /**
     * The phone is on a device's own access point: on Wi-Fi, with a known device as the
     * network's gateway.
     */
    public static boolean isConnectedToDeviceAp() {
        WifiManager manager = wifi();
        DhcpInfo dhcp = manager == null ? null : manager.getDhcpInfo();
        if (isWifiDisconnected() || dhcp == null || dhcp.gateway == 0) {
            return false;
        }
        int gatewayAddress = dhcp.gateway;
        // DhcpInfo holds the address with its first byte lowest
        String gateway = (gatewayAddress & 0xFF) + "." + ((gatewayAddress >> 8) & 0xFF) + "." + ((gatewayAddress >> 16) & 0xFF) + "." + ((gatewayAddress >>> 24) & 0xFF);
        for (DeviceItem device : DeviceManager.getInstance().getDevices()) {
            String host = device.IP == null ? "" : device.IP.split(":")[0];
            if (host.equals(gateway)) {
                return true;
            }
        }
        return false;
    }

    /** The network the phone may use instead of Wi-Fi (Ethernet) is connected. */
    public static boolean isAlternateNetworkConnected() {
        NetworkInfo info = connectivity().getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        return info != null && info.isConnected();
    }

    /** The alternate network carries the phone's traffic: it is the active network. */
    public static boolean isAlternateNetworkReady() {
        NetworkInfo info = connectivity().getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_ETHERNET;
    }
}
