package com.galsaza.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.galsaza.model.DeviceItem;
import com.galsaza.model.albuminfo.MessageAlbumType;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import hub.ObservableHub;

/**
 * The devices the app has saved (name, address, group role, master and mask state), kept in shared
 * preferences "device_store" by uuid. saveDevice holds a record until flush writes it.
 */
public class DeviceStore {
    private final Map<String, String> pending = new LinkedHashMap<>();

    public synchronized void saveDevice(DeviceItem item) {
        try {
            pending.put(item.uuid, new JSONObject().put("name", item.Name).put("ip", item.IP)
                    .put("role", item.pendSlave).put("master", item.Router).put("mask", item.pendMask).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Tells the pages that the device changed (TYPE_DEVICE_CHANGED on the hub). */
    public void notifyChanged(String uuid) {
        ObservableHub.getInstance().post(MessageAlbumType.TYPE_DEVICE_CHANGED, uuid);
    }

    /** Writes the records saved since the last flush. */
    public synchronized void flush() {
        if (pending.isEmpty() || WAApplication.instance == null) {
            return;
        }
        SharedPreferences.Editor editor = WAApplication.instance
                .getSharedPreferences("device_store", Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> entry : pending.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
        pending.clear();
    }
}
