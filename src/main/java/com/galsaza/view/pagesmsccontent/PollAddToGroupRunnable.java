/*
 * Each run does one of three things. After 35 seconds from task.startTime it ends the add-to-group
 * attempt with a timeout message. While an earlier request is still open it skips. Otherwise it
 * marks a request in flight and fetches task.device's group list for AddToGroupListCallback.
 */
package com.galsaza.view.pagesmsccontent;

import com.galsaza.action.DeviceActions;
import com.galsaza.app.WAApplication;
import skin.StringResolver;

/**
 * Polls the device's group list until it reports the master's group, giving up after 35 seconds.
 */
class PollAddToGroupRunnable implements Runnable {
    final AddToGroupTimerTask task;

    PollAddToGroupRunnable(AddToGroupTimerTask task) {
        this.task = task;
    }

    @Override
	public void run() {
		// Example: startTime 0 means the first tick at or after 35000 ms times out.
		if (System.currentTimeMillis() - task.startTime >= 35000) {
			task.timer.cancel();
			task.fragment.requestInFlight = false;
			task.fragment.resetBusyState();
			task.fragment.dismissLoadingView();
			WAApplication.appState.showMessage(
					task.fragment.getActivity(),
					true,
					StringResolver.getString("devicelist_Multi_room_mode_timed_out__refresh_system"));
			task.fragment.groupingInProgress = false;
			WAApplication.appState.needsRefresh = true;
			return;
		} else if (task.fragment.requestInFlight) {
			return;
		}
		// Set before the fetch so that a tick firing before the reply arrives returns early.
		task.fragment.requestInFlight = true;
		DeviceActions.fetchGroupList(task.device, new AddToGroupListCallback(this));
	}
}
