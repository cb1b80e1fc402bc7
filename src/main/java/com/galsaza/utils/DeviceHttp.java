package com.galsaza.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The one shape of every request to a device: GET http://IP/api/NAME?ARGS, answered with JSON.
 * Requests run on a background thread; callers post their results to the main thread.
 */
public class DeviceHttp {
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final int TIMEOUT_MS = 3000;

    /** A single daemon thread of that name for repeated device work (polling, discovery). */
    public static ScheduledExecutorService scheduler(String name) {
        return Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        });
    }

    public static String url(String ip, String name, String query) {
        return "http://" + ip + "/api/" + name + (query == null || query.isEmpty() ? "" : "?" + query);
    }

    /**
     * Asks the device at ip (host:port) and returns the body; throws on a failed connection or
     * a status other than 200.
     */
    public static String get(String ip, String name, String query) throws IOException {
        return new String(getBytes(url(ip, name, query)), "UTF-8");
    }

    public static byte[] getBytes(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            }
        } finally {
            connection.disconnect();
        }
    }
}
