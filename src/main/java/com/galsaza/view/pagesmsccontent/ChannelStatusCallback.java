/*
 * Receives the result of the Wi-Fi channel repair that WlanConnectCallback starts when the slave's
 * channel is "0". On success it stores the returned status on the device and continues grouping
 * the same way WlanConnectCallback does for a nonzero channel. On error it ends the grouping
 * attempt with a multi-room timeout message.
 */
package com.galsaza.view.pagesmsccontent;

import com.galsaza.action.DeviceDebugAction;
import com.galsaza.action.MasterDeviceStore;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceProperty;
import logging.AppLog;
import skin.StringResolver;

/**
 * Anonymous inner {@link DeviceDebugAction.ChannelCallback} from {@link WlanConnectCallback#onSuccess}.
 */
class ChannelStatusCallback implements DeviceDebugAction.ChannelCallback {

    final WlanConnectCallback parent;

    ChannelStatusCallback(WlanConnectCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onError(Throwable throwable) {
        // Clears the in-flight and busy state so another grouping attempt can start.
        parent.fragment.requestInFlight = false;
        parent.fragment.resetBusyState();
        parent.fragment.dismissLoadingView();
        WAApplication.appState.showMessage(parent.fragment.getActivity(), true,
                StringResolver.getString("devicelist_Multi_room_mode_timed_out__refresh_system"));
        parent.fragment.groupingInProgress = false;
        WAApplication.appState.needsRefresh = true;
    }

    @Override
    public void onSuccess(String answer, DeviceProperty deviceProperty) {
        // Stored before setMaster and onSlaveAdded run, so both see the repaired status.
        parent.device.devStatus = deviceProperty;
        AppLog.e("MUZO-UI", "主音箱加组1");
        MasterDeviceStore.setMaster(parent.master, parent.device);
        parent.fragment.onSlaveAdded(parent.master, parent.device);
    }
}
