/*
 * Handles one group-list reply for a mask-state poll. It looks for a device in the target's group
 * whose pendMask is "mask" for a single-room task or "unmask" otherwise. On a match it links the
 * device to the master, stops the timer, updates DeviceFinder and DeviceManager's entry, clears
 * the pending device and shows the success message for the mode. Every success reply clears
 * requestInFlight so PollMaskRunnable can send the next request.
 */
package com.galsaza.view.pagesmsccontent;

import com.galsaza.action.DeviceActions;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceItem;
import com.galsaza.service.DeviceFinder;
import com.galsaza.service.DeviceManager;
import yg.GroupStore;
import skin.StringResolver;

import java.util.List;

/**
 * Anonymous inner {@link DeviceActions.GroupListCallback} from {@link PollMaskRunnable#run}.
 */
class MaskListCallback implements DeviceActions.GroupListCallback {
    final PollMaskRunnable parent;

    MaskListCallback(PollMaskRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(Throwable throwable) {
        // Failure clears only the in-flight flag; the timer keeps running, so the next tick
        // retries until the 15-second deadline.
        parent.task.fragment.requestInFlight = false;
    }

    @Override
    public void onSuccess(List list) {
        DeviceItem deviceItem;
        boolean matched = false;
        int i = 0;
        while (true) {
            if (i >= list.size()) {
                deviceItem = null;
                break;
            }
            deviceItem = (DeviceItem) list.get(i);
            // Both branches share the group test and differ only in the pendMask they expect.
            // Example: single is true and a grouped device reports "unmask", so it is skipped and
            // the scan continues.
            if (parent.task.single
                    ? GroupStore.getInstance().isSameGroup(deviceItem.uuid, parent.task.target.uuid)
                        && deviceItem.pendMask.equals("mask")
                    : GroupStore.getInstance().isSameGroup(deviceItem.uuid, parent.task.target.uuid)
                        && deviceItem.pendMask.equals("unmask")) {
                matched = true;
                break;
            }
            i++;
        }

        if (matched) {
            // Router and RouterAlias are set before updateDevice, so the update carries the master
            // link.
            deviceItem.Router = parent.task.master.uuid;
            deviceItem.RouterAlias = parent.task.master.Name;
            parent.task.timer.cancel();
            DeviceFinder.getInstance().updateDevice(deviceItem.uuid, deviceItem);
            // The DeviceManager entry gets only the new pendMask, and is skipped when that manager
            // does not know the device.
            DeviceItem inner = DeviceManager.getInstance().getDevice(deviceItem.uuid);
            if (inner != null) {
                inner.pendMask = deviceItem.pendMask;
            }
            WAApplication.appState.pendingDevice = null;
            parent.task.fragment.resetBusyState();
            parent.task.fragment.dismissLoadingView();
            if (parent.task.single) {
                WAApplication.appState.showMessage(
                        parent.task.fragment.getActivity(),
                        true,
                        StringResolver.getString("devicelist_Single_room_mode_successful"));
            } else {
                WAApplication.appState.showMessage(
                        parent.task.fragment.getActivity(),
                        true,
                        StringResolver.getString("devicelist_Multi_room_mode_successful"));
            }
            parent.task.fragment.groupingInProgress = false;
            WAApplication.appState.needsRefresh = true;
        }
        // Cleared on both match and no match, so the next tick can request again.
        parent.task.fragment.requestInFlight = false;
    }
}
