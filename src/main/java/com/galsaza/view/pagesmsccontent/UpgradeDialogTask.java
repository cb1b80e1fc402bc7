/*
 * Offers a firmware upgrade for one device on a page: run makes sure the page has its upgrade
 * dialog, gives it a listener built from this task, then posts the runnable that shows it to the
 * page's handler.
 */
package com.galsaza.view.pagesmsccontent;

import android.app.Activity;

import com.galsaza.model.DeviceItem;
import com.galsaza.utils.cloudRequest.model.CheckFWResp;
import com.galsaza.view.dlg.UpgradeDialogs;

/**
 * The upgrade offer for a device: gives the page's dialog this offer's listener
 * ({@link UpgradeDialogListener}) and posts {@link ShowUpgradeDialogRunnable}.
 */
class UpgradeDialogTask implements Runnable {
    final FragMenuContentRT fragment;
    final Activity activity;
    final DeviceItem device;
    final CheckFWResp.Result result;
    final String version;

    UpgradeDialogTask(FragMenuContentRT fragment, Activity activity, DeviceItem device, CheckFWResp.Result result) {
        this.fragment = fragment;
        this.activity = activity;
        this.device = device;
        this.result = result;
        // Read once at construction, so result must not be null here.
        this.version = result.getVersion();
    }

    @Override
    public void run() {
        // One dialog is kept per page and reused by later offers, each giving it a new listener.
        if (fragment.upgradeDialog == null) {
            fragment.upgradeDialog = new UpgradeDialogs(activity);
        }
        fragment.upgradeDialog.setListener(new UpgradeDialogListener(this));
        // Showing is posted to the page's handler, so it runs after the listener is set.
        fragment.handler.post(new ShowUpgradeDialogRunnable(fragment, result, device.uuid, device));
    }
}
