package com.galsaza.service;

import android.content.Context;

import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceItem;
import com.galsaza.model.RemoteBleHIDStatus;
import com.galsaza.model.albuminfo.MessageAlbumType;
import com.galsaza.utils.DeviceHttp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import hub.ObservableHub;

/**
 * The devices found on the network. refresh() asks every host of the device_hosts setting for its
 * status and keeps the ones that answer; once started, discovery does so every DISCOVERY_MS.
 */
public class DeviceManager {
    private static final DeviceManager INSTANCE = new DeviceManager();
    public static final long DISCOVERY_MS = 3000;
    private final AtomicBoolean started = new AtomicBoolean();
    /** The known masters by uuid. */
    public static final Map<String, DeviceItem> deviceMap = new LinkedHashMap<>();

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    /**
     * The hosts (host:port, separated by commas or spaces) of the system property device.hosts,
     * else of the string resource device_hosts.
     */
    public static List<String> hosts() {
        String value = System.getProperty("device.hosts");
        Context context = WAApplication.instance;
        if (value == null && context != null) {
            value = context.getString(com.galsaza.Russound.R.string.device_hosts);
        }
        List<String> hosts = new ArrayList<>();
        if (value != null) {
            for (String host : value.split("[,\\s]+")) {
                if (!host.isEmpty()) {
                    hosts.add(host);
                }
            }
        }
        return hosts;
    }

    /**
     * Starts discovery in the background, once: the hosts are asked again every DISCOVERY_MS, and
     * when the devices found change the pages are told (TYPE_DEVICE_CHANGED).
     */
    public void start() {
        if (started.compareAndSet(false, true)) {
            DeviceHttp.scheduler("device-discovery").scheduleWithFixedDelay(this::discover, 0, DISCOVERY_MS, TimeUnit.MILLISECONDS);
        }
    }

    private void discover() {
        List<String> before = uuids();
        try {
            refresh();
        } catch (RuntimeException e) {
            return; // asked again next time
        }
        if (!before.equals(uuids())) {
            ObservableHub.getInstance().post(MessageAlbumType.TYPE_DEVICE_CHANGED, null);
        }
    }

    private static List<String> uuids() {
        synchronized (deviceMap) {
            return new ArrayList<>(deviceMap.keySet());
        }
    }

    /**
     * Asks every host for its status; a host that answers is kept (with the slaves it lists),
     * one that does not is dropped. The first device becomes the current one when none is.
     */
    public synchronized void refresh() {
        Map<String, DeviceItem> found = new LinkedHashMap<>();
        for (String host : hosts()) {
            try {
                JSONObject status = new JSONObject(DeviceHttp.get(host, "getStatus", null));
                if (!status.optString("master").isEmpty()) {
                    continue; // a slave: listed under its master
                }
                DeviceItem item = deviceMap.get(status.optString("uuid"));
                if (item == null) {
                    item = new DeviceItem();
                }
                item.IP = host;
                readStatus(item, status);
                found.put(item.uuid, item);
                DeviceFinder.getInstance().setSlaves(item.uuid, readSlaves(status.optJSONArray("slaves")));
            } catch (Exception e) {
                // no answer: the host is not a device now
            }
        }
        synchronized (deviceMap) {
            deviceMap.clear();
            deviceMap.putAll(found);
        }
        WAApplication app = WAApplication.instance;
        if (app != null && (app.currentDevice == null || !found.containsKey(app.currentDevice.uuid))) {
            app.currentDevice = found.isEmpty() ? null : found.values().iterator().next();
        }
    }

    /** The slaves of a status or group list answer (each a status with its "ip"). */
    public static List<DeviceItem> readSlaves(JSONArray list) throws JSONException {
        List<DeviceItem> slaves = new ArrayList<>();
        for (int i = 0; list != null && i < list.length(); i++) {
            DeviceItem slave = new DeviceItem();
            readStatus(slave, list.getJSONObject(i));
            slave.IP = list.getJSONObject(i).optString("ip", slave.IP);
            slaves.add(slave);
        }
        return slaves;
    }

    /** Copies a status answer into the device, with the paired remote it reports (or none). */
    public static void readStatus(DeviceItem item, JSONObject status) {
        item.uuid = status.optString("uuid", item.uuid);
        item.Name = status.optString("name", item.Name);
        item.project = status.optString("project", item.project);
        item.isOutdoorDevice = status.optBoolean("outdoor", item.isOutdoorDevice);
        item.devStatus.project = item.project;
        item.devStatus.firmware = status.optString("firmware", item.devStatus.firmware);
        item.devStatus.ssid = status.optString("ssid", item.devStatus.ssid);
        item.devStatus.buildBackup = status.optBoolean("building_backup", false);
        readGroupStatus(item, status);
        item.devStatus.eth2 = status.optString("eth2", item.devStatus.eth2);
        item.devStatus.netstat = status.optInt("netstat", item.devStatus.netstat);
        JSONObject remote = status.optJSONObject("remote");
        item.remoteBleHIDStatus = remote == null ? null : new RemoteBleHIDStatus(remote.optString("status"), remote.optString("name"));
    }

    public List<DeviceItem> getDevices() {
        synchronized (deviceMap) {
            return new ArrayList<>(deviceMap.values());
        }
    }

    public boolean hasDevices() {
        return !deviceMap.isEmpty();
    }

    public DeviceItem getDevice(String uuid) {
        synchronized (deviceMap) {
            return uuid == null ? null : deviceMap.get(uuid);
        }
    }

    /** A master by uuid, or null. */
    public DeviceItem findDevice(String uuid) {
        return getDevice(uuid);
    }

    /** Copies the network and group part of a status answer: channel, router address, master, mask. */
    public static void readGroupStatus(DeviceItem item, JSONObject status) {
        item.devStatus.WifiChannel = status.optString("channel", item.devStatus.WifiChannel);
        item.devStatus.apcli0 = status.optString("apcli0", item.devStatus.apcli0);
        item.ssidName = status.optString("ssid", item.ssidName);
        item.Router = status.optString("master", item.Router);
        item.RouterAlias = status.optString("master_name", item.RouterAlias);
        item.pendSlave = item.Router.isEmpty() ? "master" : "slave";
        item.pendMask = status.optString("mask", item.pendMask);
    }

    /** A group check is over: the pages show the device lists again. */
    public void finishCheck() {
        ObservableHub.getInstance().post(MessageAlbumType.TYPE_DEVICE_CHANGED, null);
    }
}
