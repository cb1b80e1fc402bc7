/*
 * Handles one group-list reply for an add-to-group poll. It looks for a returned device that
 * GroupStore places in the same group as the task's master. On a match it stops the poll timer,
 * stores the updated device, optionally carries the old DLNA volume over and reports multi-room
 * success. Every success reply clears the fragment's requestInFlight flag, which
 * PollAddToGroupRunnable checks before it sends another request.
 */
package com.galsaza.view.pagesmsccontent;

import com.galsaza.action.DeviceActions;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceItem;
import com.galsaza.service.DeviceFinder;
import config.AppConfig;
import yg.GroupStore;
import skin.StringResolver;

import java.util.List;

/**
 * Anonymous inner {@link DeviceActions.GroupListCallback} from {@link PollAddToGroupRunnable#run}.
 */
class AddToGroupListCallback implements DeviceActions.GroupListCallback {
    final PollAddToGroupRunnable parent;

    AddToGroupListCallback(PollAddToGroupRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(Throwable throwable) {
        // A failed fetch leaves the timer running, so the next tick retries until a match or the
        // 35-second deadline.
        parent.task.fragment.resetBusyState();
        parent.task.fragment.requestInFlight = false;
    }

    @Override
    public void onSuccess(List list) {
        DeviceItem deviceItem;
        boolean matched = false;
        int i = 0;
        // Linear scan that stops at the first match. If nothing matches, deviceItem ends as null
        // and matched stays false. Example: with three items and the second matching, the loop
        // stops at i = 1.
        while (true) {
            if (i >= list.size()) {
                deviceItem = null;
                break;
            }
            deviceItem = (DeviceItem) list.get(i);
            if (GroupStore.getInstance().isSameGroup(deviceItem.uuid, parent.task.master.uuid)) {
                matched = true;
                break;
            }
            i++;
        }

        if (matched) {
            AddToGroupTimerTask task = parent.task;
            // Cancelled first so that no later tick can report success a second time.
            task.timer.cancel();
            boolean useDlna = AppConfig.useDlnaVolume;
            DeviceFinder.getInstance().updateDevice(deviceItem.uuid, deviceItem);
            if (useDlna) {
                // The volume is copied from task.device onto the new item before the save, so the
                // stored copy carries it.
                deviceItem.devInfoExt.setDlnaCurrentVolume(task.device.devInfoExt.getDlnaCurrentVolume());
            }
            WAApplication.deviceStore.saveDevice(deviceItem);
            WAApplication.deviceStore.notifyChanged(deviceItem.uuid);

            if (useDlna) {
                task.fragment.applyVolumeSync(task.device, deviceItem);
            }

            task.fragment.resetBusyState();
            task.fragment.dismissLoadingView();
            WAApplication.appState.showMessage(task.fragment.getActivity(), true,
                    StringResolver.getString("devicelist_Multi_room_mode_successful"));
            task.fragment.groupingInProgress = false;
            WAApplication.appState.needsRefresh = true;

            if (AppConfig.syncVolumeAfterGroup) {
                task.fragment.syncDeviceVolume(task.device);
            }
        }
        // Cleared whether or not a match was found, so the next tick can send a fresh request.
        parent.task.fragment.requestInFlight = false;
    }
}
