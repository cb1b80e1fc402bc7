package com.galsaza.utils;

/**
 * Dialogs of the BLE setup.
 */
public class BLEDialogUtil {

    /** Told when a BLE dialog appears and goes away; override what you need. */
    public static class BleDialogCallback {
        public void onShow() {
        }

        public void onDismiss() {
        }
    }
}
