package com.galsaza.view.pagesmsccontent;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.galsaza.Russound.R;
import com.galsaza.action.DeviceActions;
import com.galsaza.action.DeviceDebugAction;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceItem;
import com.galsaza.model.albuminfo.MessageAlbumType;
import com.galsaza.service.DeviceFinder;
import com.galsaza.service.DeviceManager;
import com.galsaza.utils.DeviceHttp;
import com.galsaza.utils.FirmwareUpdateWithApp.FirmwareUpdater;
import com.galsaza.utils.cloudRequest.model.CheckFWResp;
import com.galsaza.view.dlg.UpgradeDialogs;
import com.galsaza.view.pagesdevconfig.devicesForceOTA.view.ForceUpdateHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;
import java.util.Timer;

import hub.ObservableHub;
import hub.ObservableMessage;
import logging.AppLog;
import skin.StringResolver;

/**
 * The devices tab: the masters with their slaves under them. A long press on a row offers the
 * group, single/multi room, firmware and forced update actions; the group changes are watched by
 * AddToGroupTimerTask, MaskTimerTask and CheckGroupTimerTask.
 */
public class FragMenuContentRT extends RUDY_BaseFragment implements Observer {
    /** A group change is being watched by CheckGroupTimerTask. */
    static volatile boolean checkingGroup = false;
    /** The slave being removed was found on the network on its own while the check ran. */
    static volatile boolean onlineFromUpnp = false;
    /** The check is of a slave removed from its group. */
    static volatile boolean removeFromSlaveList = false;
    /** The uuid of the slave being removed. */
    static volatile String targetUuid = "";
    static final String logTag = "FragMenuContentRT";
    private static final long POLL_MS = 1000;
    private static final long REFRESH_MS = 3000;

    final Handler handler = new Handler(Looper.getMainLooper());
    volatile boolean requestInFlight = false;
    volatile boolean groupingInProgress = false;
    volatile boolean delayScheduled = false;
    boolean forceOtaPending = false;
    UpgradeDialogs upgradeDialog;
    UpgradeDialogTask pendingUpgradeDialog;
    /** The devices whose upgrade offer has been shown. */
    final Set<String> pendingUpgradeUuids = Collections.synchronizedSet(new HashSet<>());

    /** The rows: the device and its master (null for a master). */
    private final List<DeviceItem[]> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView listView;
    private View loadingView;

    private final Runnable refreshTick = new Runnable() {
        @Override
        public void run() {
            if (WAApplication.appState.needsRefresh || checkingGroup) {
                refreshDevices();
            }
            handler.postDelayed(this, REFRESH_MS);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_menu_content_rt, container, false);
        listView = view.findViewById(R.id.device_list);
        loadingView = view.findViewById(R.id.vloading);
        adapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener((parent, row, position, id) -> {
            showActions(rows.get(position));
            return true;
        });
        upgradeDialog = new UpgradeDialogs(requireActivity());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ObservableHub.getInstance().addObserver(this);
        refreshDevices();
        handler.postDelayed(refreshTick, REFRESH_MS);
    }

    @Override
    public void onPause() {
        super.onPause();
        ObservableHub.getInstance().deleteObserver(this);
        handler.removeCallbacks(refreshTick);
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof ObservableMessage
                && ((ObservableMessage) data).getType() == MessageAlbumType.TYPE_DEVICE_CHANGED) {
            handler.post(this::showDevices);
        }
    }

    /** Asks the hosts again in the background, then shows what was found. */
    public void refreshDevices() {
        WAApplication.appState.needsRefresh = false;
        DeviceHttp.EXECUTOR.execute(() -> {
            DeviceManager.getInstance().refresh();
            handler.post(this::showDevices);
        });
    }

    /** Lists the masters with their slaves; notes the removed slave when it is found on its own. */
    void showDevices() {
        if (adapter == null) {
            return;
        }
        if (checkingGroup && removeFromSlaveList && DeviceManager.getInstance().getDevice(targetUuid) != null) {
            onlineFromUpnp = true;
        }
        rows.clear();
        List<String> texts = new ArrayList<>();
        for (DeviceItem master : DeviceManager.getInstance().getDevices()) {
            if (DeviceFinder.getInstance().findSlave(master.uuid) != null) {
                continue;
            }
            rows.add(new DeviceItem[]{master, null});
            texts.add(master.Name);
            for (DeviceItem slave : DeviceFinder.getInstance().getSlaves(master.uuid)) {
                rows.add(new DeviceItem[]{slave, master});
                texts.add("    " + slave.Name + ("mask".equals(slave.pendMask)
                        ? " (" + StringResolver.getString("devicelist_Single_room_mode") + ")" : ""));
            }
        }
        adapter.clear();
        adapter.addAll(texts);
    }

    private void showActions(DeviceItem[] row) {
        DeviceItem device = row[0];
        DeviceItem master = row[1];
        Map<String, Runnable> actions = new LinkedHashMap<>();
        if (master != null) {
            boolean masked = "mask".equals(device.pendMask);
            actions.put(StringResolver.getString(masked ? "devicelist_Multi_room_mode" : "devicelist_Single_room_mode"),
                    () -> setSingleRoom(master, device, !masked));
            actions.put(StringResolver.getString("devicelist_Remove_from_group"), () -> removeFromGroup(master, device));
        } else if (DeviceFinder.getInstance().getSlaves(device.uuid).isEmpty()) {
            actions.put(StringResolver.getString("devicelist_Add_to_group"), () -> chooseMaster(device));
        } else {
            actions.put(StringResolver.getString("devicelist_Ungroup"), () -> ungroup(device));
        }
        actions.put(StringResolver.getString("devicelist_Check_firmware"), () -> checkFirmware(device));
        actions.put(StringResolver.getString("devicelist_Forced_update"), this::checkForceUpdate);
        String[] names = actions.keySet().toArray(new String[0]);
        new AlertDialog.Builder(requireActivity()).setTitle(device.Name)
                .setItems(names, (dialog, which) -> actions.get(names[which]).run()).show();
    }

    private void chooseMaster(DeviceItem device) {
        List<DeviceItem> masters = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (DeviceItem[] row : rows) {
            if (row[1] == null && row[0] != device) {
                masters.add(row[0]);
                names.add(row[0].Name);
            }
        }
        new AlertDialog.Builder(requireActivity()).setTitle(StringResolver.getString("devicelist_Add_to_group"))
                .setItems(names.toArray(new String[0]), (dialog, which) -> addToGroup(masters.get(which), device)).show();
    }

    /** Marks a group change started unless one runs, and shows the loading view. */
    private boolean startGrouping() {
        if (groupingInProgress) {
            return false;
        }
        groupingInProgress = true;
        requestInFlight = false;
        delayScheduled = false;
        listView.setEnabled(false);
        loadingView.setVisibility(View.VISIBLE);
        return true;
    }

    /** Adds device to master's group; its network info comes first (WlanConnectCallback). */
    public void addToGroup(DeviceItem master, DeviceItem device) {
        if (startGrouping()) {
            DeviceActions.getNetworkInfo(device, new WlanConnectCallback(this, device, master));
        }
    }

    /** Sends the join and polls the device's group list until it is in master's group. */
    void onSlaveAdded(DeviceItem master, DeviceItem device) {
        DeviceActions.joinGroup(device, master, null);
        Timer timer = new Timer(logTag, true);
        timer.schedule(new AddToGroupTimerTask(this, System.currentTimeMillis(), timer, device, master), POLL_MS, POLL_MS);
    }

    /** Single room (mask, single true) or multi room (unmask) for a slave of master. */
    public void setSingleRoom(DeviceItem master, DeviceItem slave, boolean single) {
        if (startGrouping()) {
            WAApplication.appState.pendingDevice = slave;
            DeviceActions.setSlaveMask(master, slave, single, null);
            Timer timer = new Timer(logTag, true);
            timer.schedule(new MaskTimerTask(this, System.currentTimeMillis(), timer, single, master, slave), POLL_MS, POLL_MS);
        }
    }

    /** Takes a slave out of master's group and watches until it stands on its own. */
    public void removeFromGroup(DeviceItem master, DeviceItem slave) {
        if (startGrouping()) {
            targetUuid = slave.uuid;
            removeFromSlaveList = true;
            DeviceActions.removeSlave(master, slave, null);
            startCheckingGroup(false, new ArrayList<>(Collections.singletonList(slave)), master);
        }
    }

    /** Dissolves master's group and watches until a former slave is found on its own. */
    public void ungroup(DeviceItem master) {
        if (startGrouping()) {
            removeFromSlaveList = false;
            List<DeviceItem> slaves = DeviceFinder.getInstance().getSlaves(master.uuid);
            DeviceDebugAction.setUnGroup(master, null);
            startCheckingGroup(true, slaves, master);
        }
    }

    private void startCheckingGroup(boolean memberCheck, List<DeviceItem> devices, DeviceItem target) {
        checkingGroup = true;
        onlineFromUpnp = false;
        Timer timer = new Timer(logTag, true);
        timer.schedule(new CheckGroupTimerTask(this, System.currentTimeMillis(), timer, memberCheck, devices, target),
                POLL_MS, POLL_MS);
    }

    /** Asks the cloud for firmware on offer for the device; an offer shows the upgrade dialog. */
    public void checkFirmware(DeviceItem device) {
        FragmentActivity activity = requireActivity();
        DeviceHttp.EXECUTOR.execute(() -> {
            try {
                CheckFWResp.Result result = FirmwareUpdater.check(device).getResult();
                handler.post(() -> {
                    if (result != null && (upgradeDialog == null || !upgradeDialog.isShowing())) {
                        pendingUpgradeDialog = new UpgradeDialogTask(this, activity, device, result);
                        handler.post(pendingUpgradeDialog);
                    }
                });
            } catch (Exception e) {
                AppLog.e("FIRMWARE-UPDATE", "check " + device.uuid + ": " + e);
            }
        });
    }

    /** Checks every device for a forced update and offers it (ForceOtaCallback), once. */
    public void checkForceUpdate() {
        if (forceOtaPending) {
            return;
        }
        forceOtaPending = true;
        List<DeviceItem> devices = new ArrayList<>();
        for (DeviceItem master : DeviceManager.getInstance().getDevices()) {
            devices.add(master);
            devices.addAll(DeviceFinder.getInstance().getSlaves(master.uuid));
        }
        ForceUpdateHelper.check(requireActivity(), devices, new ForceOtaCallback(this, requireActivity()));
    }

    /** Gives the list its taps back (from any thread). */
    void resetBusyState() {
        handler.post(() -> {
            if (listView != null) {
                listView.setEnabled(true);
            }
        });
    }

    void dismissLoadingView() {
        handler.post(() -> {
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    /** The joined device takes the volume device had before the group. */
    void applyVolumeSync(DeviceItem device, DeviceItem joined) {
        DeviceActions.setVolume(joined, device.devInfoExt.getDlnaCurrentVolume(), null);
    }

    /** The device takes the volume the app holds for it. */
    void syncDeviceVolume(DeviceItem device) {
        DeviceActions.setVolume(device, device.devInfoExt.getDlnaCurrentVolume(), null);
    }
}
