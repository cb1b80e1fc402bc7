/*
 * A plain page carrying a device uuid and that device's ScreenBrightnessInfo; both start null and
 * are only stored and returned, unchecked.
 */
package com.galsaza.view.pagesdevcenter.screenSettings;

import com.galsaza.model.ScreenBrightnessInfo;
import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/**
 * A page of the app in its plain form.
 */
public class FragScreenSettings extends PlainPageFragment {
    /**
     * The same object the caller passed, so changes made to it elsewhere show here too.
     */
    private ScreenBrightnessInfo brightnessInfo;
    private String deviceUuid;

    public void setBrightnessInfo(ScreenBrightnessInfo brightnessInfo) {
        this.brightnessInfo = brightnessInfo;
    }

    public ScreenBrightnessInfo getBrightnessInfo() {
        return brightnessInfo;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }
}
