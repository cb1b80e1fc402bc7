/*
 * Handles the two buttons of the upgrade dialog from UpgradeDialogTask. Both clear the fragment's
 * pendingUpgradeDialog and turn off automatic showing of the dialog. Confirm also selects the
 * device, starts its firmware upgrade, sets the global firmwareDialogShown flag, opens
 * DeviceUpgradeActivity and records the device with the offered version.
 */
package com.galsaza.view.pagesmsccontent;

import android.content.Intent;

import com.zentalia.ota.view.DeviceUpgradeActivity;
import com.galsaza.action.AppFirstTimeSessions;
import com.galsaza.action.UpgradeTracker;
import com.galsaza.app.WAApplication;
import com.galsaza.utils.FirmwareUpdateWithApp.FirmwareUpdater;
import com.galsaza.view.dlg.UpgradeDialogs;
import logging.AppLog;

/**
 * Anonymous inner {@link UpgradeDialogs.ConfirmCancelListener} from {@link UpgradeDialogTask}.
 */
class UpgradeDialogListener implements UpgradeDialogs.ConfirmCancelListener {
    final UpgradeDialogTask parent;

    UpgradeDialogListener(UpgradeDialogTask parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {
        parent.fragment.pendingUpgradeDialog = null;
        // The device is selected before the upgrade starts and before the activity opens.
        WAApplication.appState.selectedDevice = parent.device;
        AppLog.e("FIRMWARE-UPDATE", "showUpgradeCustomDlg confirm");
        parent.device.devStatus.setCancelClick(true);
        FirmwareUpdater.startUpgrade(parent.device);
        WAApplication.firmwareDialogShown = true;
        Intent intent = new Intent(parent.activity, DeviceUpgradeActivity.class);
        parent.activity.startActivity(intent);
        // Called on both confirm and cancel, so either choice stops the dialog from showing
        // automatically.
        AppFirstTimeSessions.saveAutoShowUpgradeDlg(false);
        UpgradeTracker.Companion.record(parent.device.uuid, parent.version);
    }

    @Override
    public void onCancel() {
        parent.fragment.pendingUpgradeDialog = null;
        AppLog.e("FIRMWARE-UPDATE", "showUpgradeCustomDlg cancel");
        AppFirstTimeSessions.saveAutoShowUpgradeDlg(false);
    }
}
