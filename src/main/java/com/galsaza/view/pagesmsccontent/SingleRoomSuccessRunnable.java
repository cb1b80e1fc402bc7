/*
 * Runs once, 10 seconds after CheckGroupTimerTask finds the group dissolved. It clears the static
 * checking flags, cancels the poll timer, resets the fragment's grouping state and reports
 * single-room success. For a non-member check with a target, it then sends setUnGroup to the
 * target when DeviceFinder lists no slaves for it.
 */
package com.galsaza.view.pagesmsccontent;

import com.galsaza.action.DeviceDebugAction;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceItem;
import com.galsaza.service.DeviceFinder;
import com.galsaza.service.DeviceManager;
import logging.AppLog;
import skin.StringResolver;

import java.util.List;

/**
 * Posted by {@link CheckGroupTimerTask#run} to report single room mode success;
 * ungroups the target when it has no slaves left.
 */
class SingleRoomSuccessRunnable implements Runnable {
    final CheckGroupTimerTask parent;

    SingleRoomSuccessRunnable(CheckGroupTimerTask parent) {
        this.parent = parent;
    }

    @Override
	public void run() {
		FragMenuContentRT.checkingGroup = false;
		FragMenuContentRT.onlineFromUpnp = false;
		// On the success path this is where the timer stops; CheckGroupTimerTask cancels it itself
		// only on timeout.
		parent.timer.cancel();
		parent.fragment.resetBusyState();
		parent.fragment.groupingInProgress = false;
		WAApplication.appState.needsRefresh = true;
		AppLog.e("Device-Setting", FragMenuContentRT.logTag
				+ " doCheckingGroup 单独播放成功 size:"
				+ DeviceManager.getInstance().getDevices().size());
		parent.fragment.dismissLoadingView();
		WAApplication.appState.showMessage(
				parent.fragment.getActivity(),
				true,
				StringResolver.getString("devicelist_Single_room_mode_successful"));
		if (!parent.memberCheck && parent.target != null) {
			List<DeviceItem> findSlaves = DeviceFinder.getInstance().getSlaves(parent.target.uuid);
			// A null slave list and an empty one are treated alike. setUnGroup gets a null
			// callback, so its reply is not observed here.
			if (findSlaves == null || findSlaves.size() == 0) {
				DeviceDebugAction.setUnGroup(parent.target, null);
				AppLog.e("Device-Setting", FragMenuContentRT.logTag
						+ " doCheckingGroup ,发送DeviceDebugAction.setUnGroup");
			}
		}
	}
}
