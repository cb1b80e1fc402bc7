package com.galsaza.utils.ble;

import android.app.Activity;
import android.app.AlertDialog;

import com.galsaza.utils.BLEDialogUtil;

import skin.StringResolver;

/**
 * The dialog of the BLE setup: tells the user that nearby devices are searched over Bluetooth,
 * shown over the activity of the setup flow that is attached.
 */
public class BleSetupHelper {
    public static final BleSetupHelper INSTANCE = new BleSetupHelper();

    private Activity activity;
    private AlertDialog dialog;

    /** The setup flow's activity, over which the dialog is shown. */
    public void attach(Activity activity) {
        this.activity = activity;
    }

    public void detach(Activity activity) {
        if (this.activity == activity) {
            reset();
            this.activity = null;
        }
    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Shows the dialog unless it is up already; the callback hears when it appears and goes away.
     */
    public void showDialog(boolean cancelable, BLEDialogUtil.BleDialogCallback callback) {
        if (activity == null || activity.isFinishing() || isDialogShowing()) {
            return;
        }
        dialog = new AlertDialog.Builder(activity)
                .setMessage(StringResolver.getString("adddevice_Searching_for_nearby_devices_over_Bluetooth"))
                .setPositiveButton(StringResolver.getString("adddevice_Confirm"), null)
                .setCancelable(cancelable)
                .create();
        dialog.setOnShowListener(d -> callback.onShow());
        dialog.setOnDismissListener(d -> callback.onDismiss());
        dialog.show();
    }

    /** Closes the dialog, if it is up. */
    public void reset() {
        if (dialog != null) {
            AlertDialog shown = dialog;
            dialog = null;
            if (shown.isShowing()) {
                shown.dismiss();
            }
        }
    }
}
