/*
 * Stand-in for the outside BLE library's manager (com.lp.ble, not served): scans through
 * Android's BluetoothLeScanner and reports each result as a BleDevice. Only the members the app
 * calls, plus the product id the devices' product filter is matched against.
 */
package com.lp.ble.manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import com.lp.ble.entity.BleDevice;

public class BleManager {
    /** Told when the connection to a device comes or goes. */
    public interface ConnectListener {
        void onConnectStateChanged(BleDevice device, boolean connected);
    }

    private static final BleManager INSTANCE = new BleManager();

    private BluetoothLeScanner scanner;
    private ScanCallback scanCallback;
    private BleScanListener scanListener;
    private ConnectListener connectListener;
    private String productId;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /** Starts a scan whose results go to listener; without an enabled adapter it reports an error. */
    public synchronized void startScan(BleScanListener listener) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            listener.onScanError(ScanCallback.SCAN_FAILED_INTERNAL_ERROR);
            return;
        }
        scanListener = listener;
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                listener.onDeviceFound(new BleDevice(result));
            }

            @Override
            public void onScanFailed(int errorCode) {
                listener.onScanError(errorCode);
            }
        };
        scanner.startScan(scanCallback);
    }

    /** Stops the running scan, if any, and tells its listener the scan is over. */
    public synchronized void stopScan() {
        if (scanner == null || scanCallback == null) {
            return;
        }
        scanner.stopScan(scanCallback);
        BleScanListener listener = scanListener;
        scanner = null;
        scanCallback = null;
        scanListener = null;
        listener.onScanFinished();
    }

    /** The app opens no connection through this library, so there is none to close. */
    public void disconnect() {
    }

    public void setConnectListener(ConnectListener listener) {
        connectListener = listener;
    }
}
