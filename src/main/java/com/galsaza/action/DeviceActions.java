package com.galsaza.action;

import android.net.Uri;

import com.galsaza.model.DeviceItem;
import com.galsaza.model.GetNetWorkItems;
import com.galsaza.service.DeviceManager;
import com.galsaza.utils.DeviceHttp;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import callback.RequestCallback;
import callback.ResultCallback;
import yg.GroupStore;

/**
 * Commands to a device over HTTP (DeviceHttp).
 */
public class DeviceActions {

    /**
     * Sets the device's initial configuration mark ("setInitialConfiguration?value=N"); the
     * callback hears on the main thread.
     */
    public static void setInitialConfiguration(DeviceItem device, int value, RequestCallback callback) {
        // request hands on only the Exceptions it catches
        request(device, "setInitialConfiguration", "value=" + value, answer -> answer,
                callback::onSuccess, error -> callback.onFailure((Exception) error));
    }

    /** The slaves of a device's group, as DeviceItems; called on the main thread. */
    public interface GroupListCallback {
        void onSuccess(List list);

        void onFailure(Throwable throwable);
    }

    /** The Wi-Fi a device is on; called on the main thread. */
    public interface NetworkInfoCallback {
        void onSuccess(GetNetWorkItems getNetWorkItems);

        void onFailure(Throwable throwable);
    }

    /** Turns a device's answer into a result; may throw on an answer it cannot read. */
    interface Parser<T> {
        T parse(String answer) throws Exception;
    }

    /**
     * Sends NAME?QUERY to the device in the background and hands the parsed answer, or the
     * failure, to the main thread.
     */
    static <T> void request(DeviceItem device, String name, String query, Parser<T> parser,
                            Consumer<T> success, Consumer<Throwable> failure) {
        DeviceHttp.EXECUTOR.execute(() -> {
            try {
                T result = parser.parse(DeviceHttp.get(device.IP, name, query));
                DeviceHttp.MAIN.post(() -> success.accept(result));
            } catch (Exception e) {
                DeviceHttp.MAIN.post(() -> failure.accept(e));
            }
        });
    }

    /** Sends a command whose answer only tells it was done; callback may be null. */
    public static void send(DeviceItem device, String name, String query, ResultCallback callback) {
        request(device, name, query, answer -> answer,
                answer -> {
                    if (callback != null) {
                        callback.onSuccess(answer);
                    }
                },
                error -> {
                    if (callback != null) {
                        callback.onFailure(error);
                    }
                });
    }

    /**
     * Asks the device for the group it is in ("getGroupList": the master's uuid and the slaves),
     * records the group in GroupStore and hands on the slaves.
     */
    public static void fetchGroupList(DeviceItem device, GroupListCallback callback) {
        request(device, "getGroupList", null, answer -> {
            JSONObject json = new JSONObject(answer);
            List<DeviceItem> slaves = DeviceManager.readSlaves(json.optJSONArray("slaves"));
            List<String> uuids = new ArrayList<>();
            for (DeviceItem slave : slaves) {
                uuids.add(slave.uuid);
            }
            GroupStore.getInstance().setGroup(json.getString("master"), uuids);
            return slaves;
        }, callback::onSuccess, callback::onFailure);
    }

    /** Asks the device for the Wi-Fi it is on ("getNetworkInfo"). */
    public static void getNetworkInfo(DeviceItem device, NetworkInfoCallback callback) {
        request(device, "getNetworkInfo", null, answer -> {
            JSONObject json = new JSONObject(answer);
            GetNetWorkItems items = new GetNetWorkItems();
            items.secureMode = json.optString("securemode");
            items.pwd = json.optString("psk");
            return items;
        }, callback::onSuccess, callback::onFailure);
    }

    /** Tells the device to join master's group ("joinGroup"), on the device's Wi-Fi channel. */
    public static void joinGroup(DeviceItem device, DeviceItem master, ResultCallback callback) {
        send(device, "joinGroup", "master_ip=" + Uri.encode(master.IP) + "&master_uuid=" + Uri.encode(master.uuid)
                + "&channel=" + Uri.encode(device.devStatus.WifiChannel), callback);
    }

    /** Tells the master to mask (single room) or unmask (multi room) one of its slaves. */
    public static void setSlaveMask(DeviceItem master, DeviceItem slave, boolean mask, ResultCallback callback) {
        send(master, "setSlaveMask", "uuid=" + Uri.encode(slave.uuid) + "&mask=" + (mask ? "mask" : "unmask"), callback);
    }

    /** Tells the master to let one of its slaves go ("removeSlave"). */
    public static void removeSlave(DeviceItem master, DeviceItem slave, ResultCallback callback) {
        send(master, "removeSlave", "uuid=" + Uri.encode(slave.uuid), callback);
    }

    public static void setVolume(DeviceItem device, int volume, ResultCallback callback) {
        send(device, "setVolume", "volume=" + volume, callback);
    }
}
