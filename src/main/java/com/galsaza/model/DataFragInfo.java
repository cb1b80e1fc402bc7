package com.galsaza.model;

/**
 * What a page is opened with: the device it is about, the container it is shown in and the
 * source type it serves.
 */
public class DataFragInfo {
    public static final Companion Companion = new Companion();

    private DeviceItem deviceItem;
    private int frameId;
    private int type = Companion.getDefaultSourceType();

    public static class Companion {
        /** The source type of a page opened without one. */
        public int getDefaultSourceType() {
            return 0;
        }
    }

    public void setDeviceItem(DeviceItem deviceItem) {
        this.deviceItem = deviceItem;
    }

    public DeviceItem getDeviceItem() {
        return deviceItem;
    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    public int getFrameId() {
        return frameId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
