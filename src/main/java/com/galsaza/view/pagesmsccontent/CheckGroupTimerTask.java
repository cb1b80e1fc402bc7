/*
 * Runs on a Timer to watch a group-leave operation finish. Each run first checks a 50-second
 * deadline counted from startTime, then decides whether the group has dissolved. memberCheck
 * chooses the test: either any listed device is known to DeviceManager, or FragMenuContentRT's
 * static flags and targetUuid. Once dissolved, fragment.delayScheduled lets only one
 * SingleRoomSuccessRunnable be posted, 10 seconds later, even though the timer keeps firing until
 * that runnable cancels it.
 */
package com.galsaza.view.pagesmsccontent;

import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceItem;
import com.galsaza.service.DeviceFinder;
import com.galsaza.service.DeviceManager;
import logging.AppLog;
import skin.StringResolver;

import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * TimerTask polling for the end of a group membership change, giving up after 50 seconds.
 */
class CheckGroupTimerTask extends TimerTask {
    final FragMenuContentRT fragment;
    /**
     * Wall-clock milliseconds at which the check began; both the 50-second and 5-second limits are
     * measured from it.
     */
    final long startTime;
    final Timer timer;
    /**
     * True selects the device-list test; false selects the static-flag test on the target.
     */
    final boolean memberCheck;
    /**
     * In the non-member path the first element is read, so the list must be non-empty when the
     * target disappears.
     */
    final List<DeviceItem> devices;
    /**
     * Read later by SingleRoomSuccessRunnable to decide whether to send setUnGroup.
     */
    final DeviceItem target;

    CheckGroupTimerTask(FragMenuContentRT fragment, long startTime, Timer timer,
                        boolean memberCheck, List<DeviceItem> devices, DeviceItem target) {
        this.fragment = fragment;
        this.startTime = startTime;
        this.timer = timer;
        this.memberCheck = memberCheck;
        this.devices = devices;
        this.target = target;
    }

    @Override
    public void run() {
        long pollStartMs = System.currentTimeMillis();
        boolean groupDissolved = false;

        // Example: startTime 1000 and now 51000 gives 50000 elapsed, so this tick times out. The
        // static flags are reset so a later check starts cleared.
        if (pollStartMs - startTime >= 50000) {
            timer.cancel();
            FragMenuContentRT.checkingGroup = false;
            FragMenuContentRT.onlineFromUpnp = false;
            fragment.resetBusyState();
            fragment.dismissLoadingView();
            WAApplication.appState.showMessage(
                    fragment.getActivity(),
                    true,
                    StringResolver.getString("devicelist_Single_room_mode_timed_out__refresh_system"));
            fragment.groupingInProgress = false;
            WAApplication.appState.needsRefresh = true;
            AppLog.e("Device-Setting", FragMenuContentRT.logTag + " doCheckingGroup 等待已超时");
            return;
        }

        // groupDissolved = true 表示：从分组中解散
        if (memberCheck) {
            // A single device still known to DeviceManager is enough, so the loop breaks at the
            // first hit.
            Iterator<DeviceItem> iterator = devices.iterator();
            while (iterator.hasNext()) {
                DeviceItem deviceItem = iterator.next();
                if (DeviceManager.getInstance().getDevice(deviceItem.uuid) != null) {
                    groupDissolved = true;
                    break;
                }
            }
        } else {
            AppLog.e("Device-Setting",
                    FragMenuContentRT.logTag + " doCheckingGroup" + " removeFromSlaveList:" + FragMenuContentRT.removeFromSlaveList
                            + ", onlineFromUPNP:" + FragMenuContentRT.onlineFromUpnp);
            // Both static flags must be set; then the target is dropped from the slave list and
            // the device list is refreshed before the target is looked up again.
            if (FragMenuContentRT.removeFromSlaveList && FragMenuContentRT.onlineFromUpnp) {
                DeviceFinder.getInstance().removeSlave(FragMenuContentRT.targetUuid);
                DeviceManager.getInstance().refresh();
                if (DeviceManager.getInstance().getDevice(FragMenuContentRT.targetUuid) == null) {
                    // When the target is gone, the first listed device is rewritten as a
                    // standalone master, using its DeviceManager entry for addressing, and saved.
                    // Nothing is changed if that entry is absent.
                    DeviceItem promoted = devices.get(0);
                    DeviceItem newMaster = DeviceManager.deviceMap.get(promoted.uuid);
                    if (newMaster != null) {
                        promoted.IP = newMaster.IP;
                        promoted.pendSlave = "master";
                        promoted.Router = "";
                        promoted.RouterAlias = "";
                        promoted.devStatus.setInternet(1);
                        promoted.IP = newMaster.devStatus.apcli0;
                        promoted.devStatus.ssid = promoted.ssidName;
                        WAApplication.deviceStore.saveDevice(promoted);
                    }
                }
                // finishCheck runs whether or not a promotion happened.
                DeviceManager.getInstance().finishCheck();
                groupDissolved = true;
            } else {
                // After more than 5 seconds the group counts as dissolved even without both flags.
                // Example: startTime 0 and now 5001.
                if (System.currentTimeMillis() - startTime > 5000) {
                    groupDissolved = true;
                }
                DeviceItem slave = DeviceFinder.getInstance().findSlave(FragMenuContentRT.targetUuid);
                // Local fallback: if the target is still found as a slave, it is marked as a
                // master with no router, saved, and removed from the slave list.
                if (slave != null) {
                    AppLog.e("Device-Setting", "本地解组，找到子设备，本地更改为主设备");
                    slave.pendSlave = "master";
                    slave.Router = "";
                    slave.RouterAlias = "";
                    slave.devStatus.setInternet(1);
                    slave.devStatus.ssid = slave.ssidName;
                    WAApplication.deviceStore.saveDevice(slave);
                    DeviceFinder.getInstance().removeSlave(FragMenuContentRT.targetUuid);
                }
            }
        }

        // delayScheduled is set on the first dissolved tick, so later ticks cannot post a second
        // success runnable.
        if (groupDissolved && !fragment.delayScheduled) {
            fragment.delayScheduled = true;
            fragment.handler.postDelayed(new SingleRoomSuccessRunnable(this), 10000);
        }
        // The cache flush runs on every tick that does not time out.
        WAApplication.appState.cache.flush();
        long pollEndMs = System.currentTimeMillis();
        System.out.println("实际耗时(ms) " + (pollEndMs - pollStartMs));
    }
}
