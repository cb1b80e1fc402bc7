package com.galsaza.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

import com.galsaza.model.DeviceItem;
import com.galsaza.service.DeviceManager;

/**
 * The application: creates the app's singletons and starts device discovery. instance, appState
 * and android are the same object.
 */
public class WAApplication extends Application {
    public static WAApplication instance;
    public static WAApplication appState;
    public static WAApplication android;
    public static Resources appResources;

    /** Outdoor mode: on for the app, the phone on an outdoor network, the outdoor state (-1 unknown). */
    public static boolean outdoorModeEnabled = false;
    public static boolean outdoorNetwork = false;
    public static int outdoorState = -1;
    public static boolean firmwareDialogShown = false;

    public DeviceItem currentDevice;
    public DeviceItem selectedDevice;
    public DeviceItem masterDevice;
    public DeviceItem alarmDevice;
    public DeviceItem pendingDevice;
    public boolean needsRefresh = false;
    /** The context whose language the app's strings follow. */
    public Context baseContext;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appState = this;
        android = this;
        appResources = getResources();
        baseContext = this;
        DeviceManager.getInstance().start();
    }

    /**
     * An SSID as the system reports it, without the quotes around it.
     */
    public static String normalizeSsid(String ssid) {
        if (ssid != null && ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public void showToast(Activity activity, boolean show, String text) {
        if (!show || activity == null) {
            return;
        }
        activity.runOnUiThread(() -> Toast.makeText(activity, text, Toast.LENGTH_SHORT).show());
    }

    public void showMessage(Activity activity, boolean show, String text) {
        showToast(activity, show, text);
    }

    public void showTip(Activity activity, boolean show, String text) {
        showToast(activity, show, text);
    }

    /** The devices the app has saved; cache is the same store, whose flush writes them. */
    public static DeviceStore deviceStore = new DeviceStore();
    public DeviceStore cache = deviceStore;

    /** Play, pause and volume for the current device; null when there is none. */
    public com.galsaza.service.Controller getController() {
        return currentDevice == null ? null : new com.galsaza.service.Controller(currentDevice);
    }
}
