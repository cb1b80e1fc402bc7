package com.galsaza.utils;

import com.galsaza.app.WAApplication;

/**
 * The cloud URLs of the app: resource values, each overridable by a system property.
 */
public class UrlConfig {

    /**
     * The cloud's firmware check: the system property url_firmware_check, else the string
     * resource of that name (empty when none is set).
     */
    public static String getFirmwareCheckUrl() {
        String value = System.getProperty("url_firmware_check");
        if (value == null && WAApplication.instance != null) {
            value = WAApplication.instance.getString(com.galsaza.Russound.R.string.url_firmware_check);
        }
        return value == null ? "" : value;
    }
}
