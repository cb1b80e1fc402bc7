package com.galsaza.service;

import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceItem;
import com.galsaza.utils.DeviceHttp;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The DeviceService of each device, by uuid. While started, the current device's service polls
 * its device every POLL_MS; after the current device changes, its first poll sends every update.
 */
public class DeviceServiceManager {
    public static final long POLL_MS = 1000;
    private static final DeviceServiceManager INSTANCE = new DeviceServiceManager();
    private final Map<String, DeviceService> services = new HashMap<>();
    private ScheduledExecutorService poller;
    private String polledUuid;

    public static DeviceServiceManager getInstance() {
        return INSTANCE;
    }

    /** The service of the device of that uuid; null when none has been made. */
    public synchronized DeviceService getService(String uuid) {
        return services.get(uuid);
    }

    /** The service of the device, made on first use (and again when the device's item is new). */
    public synchronized DeviceService serviceOf(DeviceItem device) {
        DeviceService service = services.get(device.uuid);
        if (service == null || service.getDevice() != device) {
            service = new DeviceService(device);
            services.put(device.uuid, service);
        }
        return service;
    }

    public synchronized void start() {
        if (poller != null) {
            return;
        }
        polledUuid = null;
        poller = DeviceHttp.scheduler("device-poller");
        poller.scheduleWithFixedDelay(this::pollCurrent, 0, POLL_MS, TimeUnit.MILLISECONDS);
    }

    public synchronized void stop() {
        if (poller != null) {
            poller.shutdownNow();
            poller = null;
        }
    }

    private void pollCurrent() {
        WAApplication app = WAApplication.instance;
        DeviceItem device = app == null ? null : app.currentDevice;
        if (device == null) {
            return;
        }
        boolean switched = !device.uuid.equals(polledUuid);
        polledUuid = device.uuid;
        serviceOf(device).poll(switched);
    }
}
