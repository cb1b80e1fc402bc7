package com.galsaza.view.pagesmsccontent;

import android.text.TextUtils;

import com.galsaza.action.UpgradeTracker;
import com.galsaza.model.DeviceItem;
import com.galsaza.utils.cloudRequest.model.CheckFWResp;

/**
 * Shows the upgrade dialog for a device. It is only shown if the dialog
 * exists, is not already showing, and the firmware-check result has a
 * non-empty version and release notes; otherwise we'd show an empty dialog.
 */
class ShowUpgradeDialogRunnable implements Runnable {

    final FragMenuContentRT fragment;
    final CheckFWResp.Result result;
    final String uuid;
    final DeviceItem deviceItem;

    ShowUpgradeDialogRunnable(FragMenuContentRT fragment,
                              CheckFWResp.Result result,
                              String uuid,
                              DeviceItem deviceItem) {
        this.fragment = fragment;
        this.result = result;
        this.uuid = uuid;
        this.deviceItem = deviceItem;
    }

    @Override
    public void run() {
        // The uuid is marked pending only when the dialog will really show. If any check fails,
        // nothing is recorded and nothing changes.
        if (fragment.upgradeDialog != null
                && !fragment.upgradeDialog.isShowing()
                && !TextUtils.isEmpty(result.getVersion())
                && !TextUtils.isEmpty(result.getReleaseNotes())) {
            fragment.pendingUpgradeUuids.add(uuid);
            fragment.upgradeDialog.setUpgradeInfo(
                    result.getVersion(),
                    result.getReleaseNotes(),
                    deviceItem.devStatus.project);
            // This records the device's current firmware under its uuid, not the offered version,
            // and it happens before the dialog is shown.
            UpgradeTracker.Companion.record(deviceItem.uuid, deviceItem.devStatus.firmware);
            fragment.upgradeDialog.show();
        }
    }
}
