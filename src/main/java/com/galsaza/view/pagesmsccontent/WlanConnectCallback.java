/*
 * Reply handler for the slave's network-info request during grouping. Success continues grouping
 * either directly or after a channel repair through ChannelStatusCallback. Failure ends the
 * attempt with a multi-room timeout message and clears the fragment's in-flight and busy state, as
 * ChannelStatusCallback.onError does.
 */
package com.galsaza.view.pagesmsccontent;

import android.text.TextUtils;

import com.galsaza.action.DeviceActions;
import com.galsaza.action.DeviceDebugAction;
import com.galsaza.action.MasterDeviceStore;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceItem;
import com.galsaza.model.GetNetWorkItems;
import logging.AppLog;
import skin.StringResolver;

/**
 * Network info callback: copies the Wi-Fi credentials into the device status,
 * then either fixes the device's channel first (when it is "0") or calls
 * {@link FragMenuContentRT#onSlaveAdded} immediately.
 */
class WlanConnectCallback implements DeviceActions.NetworkInfoCallback {
    final FragMenuContentRT fragment;
    final DeviceItem device;
    final DeviceItem master;

    WlanConnectCallback(FragMenuContentRT fragment, DeviceItem device, DeviceItem master) {
        this.fragment = fragment;
        this.device = device;
        this.master = master;
    }

    @Override
    public void onSuccess(GetNetWorkItems getNetWorkItems) {
        // Both fields are copied when either one is non-empty, so an empty one overwrites the
        // stored value. Example: secureMode "" and pwd "x" give psk "x" and securemode "".
        if (!TextUtils.isEmpty(getNetWorkItems.secureMode) || !TextUtils.isEmpty(getNetWorkItems.pwd)) {
            device.devStatus.psk = getNetWorkItems.pwd;
            device.devStatus.securemode = getNetWorkItems.secureMode;
        }
        AppLog.e("MUZO-UI", "wlanConnectAp WifiChannel: " + device.devStatus.WifiChannel);
        // WifiChannel must be non-null here, since equals is called on it.
        if (device.devStatus.WifiChannel.equals("0")) {
            // 若为 0 则先调用修复 channel
            DeviceDebugAction.fixWifiChannel(device, new ChannelStatusCallback(this));
        } else {
            AppLog.e("MUZO-UI", "主音箱加组2");
            // The master is set before onSlaveAdded, the same order ChannelStatusCallback uses
            // after a repair.
            MasterDeviceStore.setMaster(master, device);
            fragment.onSlaveAdded(master, device);
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        // Resets the same flags as the channel-repair error path, so a new grouping attempt can
        // begin.
        fragment.requestInFlight = false;
        fragment.resetBusyState();
        fragment.dismissLoadingView();
        WAApplication.appState.showMessage(fragment.getActivity(), true,
                StringResolver.getString("devicelist_Multi_room_mode_timed_out__refresh_system"));
        fragment.groupingInProgress = false;
        WAApplication.appState.needsRefresh = true;
    }
}
