package com.galsaza.view.pagesdevcenter.device_unity_test;

import com.galsaza.model.DeviceItem;
import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/**
 * A page of the app in its plain form.
 */
public class FragDevOnOffUnitTest extends PlainPageFragment {
    private DeviceItem deviceItem;

    public void setDeviceItem(DeviceItem deviceItem) {
        this.deviceItem = deviceItem;
    }

    public DeviceItem getDeviceItem() {
        return deviceItem;
    }
}
