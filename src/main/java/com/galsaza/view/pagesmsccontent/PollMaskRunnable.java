/*
 * Each run either ends the mask change after 15 seconds from task.startTime, with a single-room or
 * multi-room timeout message, or skips while a request is open. Otherwise it fetches the master's
 * group list for MaskListCallback.
 */
package com.galsaza.view.pagesmsccontent;

import com.galsaza.action.DeviceActions;
import com.galsaza.app.WAApplication;
import skin.StringResolver;

/**
 * Polls the master's group list to watch the target's mask state transition, giving up after 15 seconds.
 */
class PollMaskRunnable implements Runnable {
    final MaskTimerTask task;

    PollMaskRunnable(MaskTimerTask task) {
        this.task = task;
    }

    @Override
	public void run() {
		// Example: startTime 2000 times out on the first tick at or after 17000 ms.
		if (System.currentTimeMillis() - task.startTime >= 15000) {
			task.timer.cancel();
			task.fragment.requestInFlight = false;
			task.fragment.resetBusyState();
			task.fragment.dismissLoadingView();
			if (task.single) {
				WAApplication.appState.showMessage(
						task.fragment.getActivity(),
						true,
						StringResolver.getString("devicelist_Single_room_mode_timed_out__refresh_system"));
			} else {
				WAApplication.appState.showMessage(
						task.fragment.getActivity(),
						true,
						StringResolver.getString("devicelist_Multi_room_mode_timed_out__refresh_system"));
			}
			task.fragment.groupingInProgress = false;
			WAApplication.appState.needsRefresh = true;
			return;
		} else if (task.fragment.requestInFlight) {
			return;
		}
		// MaskListCallback clears this flag on both success and failure, which reopens polling.
		task.fragment.requestInFlight = true;
		DeviceActions.fetchGroupList(task.master, new MaskListCallback(this));
	}
}
