package com.galsaza.utils;

import android.content.Context;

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
        return Holder.getInstance().getUrl("url_firmware_check");
    }

    public static class Holder {
        private static final UrlConfig INSTANCE = new UrlConfig();

        public static UrlConfig getInstance() {
            return INSTANCE;
        }
    }

    /**
     * The URL of a key: the system property of that name, else the string resource of that name,
     * else an empty string.
     */
    public String getUrl(String key) {
        String value = System.getProperty(key);
        if (value != null) {
            return value;
        }
        Context context = WAApplication.instance;
        int id = context == null ? 0 : context.getResources().getIdentifier(key, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
