/*
 * One shared instance holds a flag that callers set when a scan starts or stops and read back
 * later.
 */
package com.galsaza.view.pagesmsccontent.remote;

/**
 * Whether a scan for remotes is running.
 */
public class RemoteScanManager {
    public static final RemoteScanManager INSTANCE = new RemoteScanManager();
    private boolean scanning;

    public void setScanning(boolean scanning) {
        this.scanning = scanning;
    }

    public boolean isScanning() {
        return scanning;
    }
}
