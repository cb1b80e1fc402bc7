package com.galsaza.view.pagesmsccontent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.galsaza.Russound.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceItem;
import com.galsaza.service.DeviceFinder;
import com.galsaza.service.DeviceManager;
import com.galsaza.utils.cloudRequest.model.CheckFWResp;
import com.galsaza.view.pagesdevconfig.devicesForceOTA.model.OTAUtil;
import com.galsaza.view.pagesdevconfig.devicesForceOTA.view.ForceUpdateActivity;
import com.zentalia.ota.view.DeviceUpgradeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.function.BooleanSupplier;

import config.AppConfig;
import speaker.SpeakerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragMenuContentRTTest {
    /**
     * Toast texts the page shows when each mode change succeeds or times out.
     */
    private static final String MULTI_OK = "Multi room mode successful";
    private static final String MULTI_TIMEOUT = "Multi room mode timed out refresh system";
    private static final String SINGLE_OK = "Single room mode successful";
    private static final String SINGLE_TIMEOUT = "Single room mode timed out refresh system";
    private SpeakerStandIn living;
    private SpeakerStandIn kitchen;
    private MusicContentPagersActivity activity;
    private FragMenuContentRT page;
    /**
     * Daemon timer passed to the timer tasks and cancelled after each test.
     */
    private final Timer timer = new Timer(true);

    @Before
    public void start() throws Exception {
        living = new SpeakerStandIn("Living Room");
        kitchen = new SpeakerStandIn("Kitchen");
        System.setProperty("device.hosts", living.host() + "," + kitchen.host());
        System.setProperty("url_firmware_check", "http://" + living.host() + "/api/checkFirmware");
        // These flags are static and are reset here so that each test starts with them false.
        FragMenuContentRT.checkingGroup = false;
        FragMenuContentRT.onlineFromUpnp = false;
        FragMenuContentRT.removeFromSlaveList = false;
    }

    @After
    public void stop() {
        timer.cancel();
        living.close();
        kitchen.close();
        System.clearProperty("device.hosts");
        System.clearProperty("url_firmware_check");
        AppConfig.forceOtaEnabled = false;
    }

    /** Starts the app (it opens on the devices tab) and waits for the page's list. */
    private void launch() {
        DeviceManager.getInstance().refresh();
        activity = Robolectric.buildActivity(MusicContentPagersActivity.class).setup().get();
        // The page is found by type among the fragments, not by container id.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragMenuContentRT) {
                page = (FragMenuContentRT) fragment;
            }
        }
        assertTrue(waitFor(() -> !rows().isEmpty()));
    }

    private static boolean waitFor(BooleanSupplier condition) {
        // Up to 150 rounds of about 50 ms each, roughly 7.5 s; the result is returned rather than
        // asserted, so callers decide whether to check it.
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return condition.getAsBoolean();
    }

    private List<String> rows() {
        // Adapter items are display strings, and slave rows are indented by four spaces.
        ListView list = page.requireView().findViewById(R.id.device_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add((String) list.getAdapter().getItem(i));
        }
        return rows;
    }

    private static DeviceItem master(SpeakerStandIn speaker) {
        return DeviceManager.getInstance().getDevice(speaker.uuid);
    }

    private static DeviceItem slave(SpeakerStandIn speaker) {
        return DeviceFinder.getInstance().findSlave(speaker.uuid);
    }

    private static boolean toastIs(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    private static AlertDialog shownDialog() {
        // The return value of the wait is ignored, so the result may be null or a dialog that is
        // not showing.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private String recorded(String prefs, String uuid) {
        return activity.getSharedPreferences(prefs, Context.MODE_PRIVATE).getString(uuid, null);
    }

    @Test
    public void listsMastersWithTheirSlavesUnder() {
        kitchen.join(living.host());
        launch();
        assertEquals(Arrays.asList("Living Room", "    Kitchen"), rows());
    }

    @Test
    public void addsASpeakerToAGroupAfterRepairingChannelZero() {
        // Channel "0" makes the page repair the Wi-Fi channel before the join.
        kitchen.channel = "0";
        launch();
        assertEquals(Arrays.asList("Living Room", "Kitchen"), rows());
        page.addToGroup(master(living), master(kitchen));
        assertTrue(waitFor(() -> toastIs(MULTI_OK)));
        assertTrue(kitchen.calls.contains("fixWifiChannel"));
        assertEquals(living.uuid, kitchen.master);
        assertEquals(living.uuid, slave(kitchen).Router);
        assertTrue(waitFor(() -> rows().equals(Arrays.asList("Living Room", "    Kitchen"))));
        // On success the grouping flag is cleared again.
        assertFalse(page.groupingInProgress);
    }

    @Test
    public void addToGroupFailsWithoutNetworkInfoAndGivesUpAt35Seconds() {
        launch();
        // Without network info the join is never sent and the attempt ends in a timeout.
        kitchen.failing.add("getNetworkInfo");
        page.addToGroup(master(living), master(kitchen));
        assertTrue(waitFor(() -> toastIs(MULTI_TIMEOUT) && !page.groupingInProgress));
        assertFalse(kitchen.calls.stream().anyMatch(call -> call.startsWith("joinGroup")));

        // Resets the toasts so the next timeout toast is a new one.
        ShadowToast.reset();
        page.groupingInProgress = true;
        // one second before the deadline it still polls; a list without the master's group goes on
        new AddToGroupTimerTask(page, System.currentTimeMillis() - 34000, timer, master(kitchen), master(living)).run();
        // Waiting for requestInFlight to clear means the reply has been handled before the flag is
        // checked.
        assertTrue(waitFor(() -> kitchen.calls.contains("getGroupList") && !page.requestInFlight));
        assertTrue(page.groupingInProgress);
        // 35 s back is the deadline: the task gives up, clears the flag and asks the app to
        // refresh.
        new AddToGroupTimerTask(page, System.currentTimeMillis() - 35000, timer, master(kitchen), master(living)).run();
        assertTrue(waitFor(() -> toastIs(MULTI_TIMEOUT)));
        assertFalse(page.groupingInProgress);
        assertTrue(WAApplication.appState.needsRefresh);
    }

    @Test
    public void masksAndUnmasksAGroupedSpeaker() {
        kitchen.join(living.host());
        launch();
        page.setSingleRoom(master(living), slave(kitchen), true);
        assertTrue(waitFor(() -> toastIs(SINGLE_OK)));
        assertEquals("mask", living.slaves.get(0).optString("mask"));
        assertEquals("mask", slave(kitchen).pendMask);
        assertNull(WAApplication.appState.pendingDevice);
        // The single-room label only shows after main-looper time is advanced.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(waitFor(() -> rows().contains("    Kitchen (Single room mode)")));

        page.setSingleRoom(master(living), slave(kitchen), false);
        assertTrue(waitFor(() -> toastIs(MULTI_OK)));
        assertEquals("unmask", living.slaves.get(0).optString("mask"));
    }

    @Test
    public void maskWaitsForTheRightStateAndGivesUpAt15Seconds() {
        kitchen.join(living.host());
        launch();
        DeviceItem slave = slave(kitchen);
        // Set by hand, because a task started directly skips the setup that setSingleRoom does.
        WAApplication.appState.pendingDevice = slave;
        page.groupingInProgress = true;
        // kitchen is in the group but unmasked: no match for single room
        new MaskTimerTask(page, System.currentTimeMillis(), timer, true, master(living), slave).run();
        assertTrue(waitFor(() -> living.calls.contains("getGroupList") && !page.requestInFlight));
        assertTrue(page.groupingInProgress);
        // With a start 15 s back, the single-room and multi-room waits each time out with their
        // own toast.
        new MaskTimerTask(page, System.currentTimeMillis() - 15000, timer, true, master(living), slave).run();
        assertTrue(waitFor(() -> toastIs(SINGLE_TIMEOUT)));
        new MaskTimerTask(page, System.currentTimeMillis() - 15000, timer, false, master(living), slave).run();
        assertTrue(waitFor(() -> toastIs(MULTI_TIMEOUT)));
        assertFalse(page.groupingInProgress);
        // A timeout leaves pendingDevice as it was.
        assertSame(slave, WAApplication.appState.pendingDevice);
    }

    @Test
    public void removesASpeakerFromItsGroupAndUngroupsTheEmptyMaster() {
        kitchen.join(living.host());
        launch();
        page.removeFromGroup(master(living), slave(kitchen));
        assertTrue(waitFor(() -> living.calls.contains("removeSlave?uuid=uuid-kitchen")));
        // The refresh is what schedules the delayed group check.
        page.refreshDevices();
        assertTrue(waitFor(() -> page.delayScheduled));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Living has no slaves left, so the check ungroups it.
        assertTrue(waitFor(() -> living.calls.contains("setUnGroup")));
        assertTrue(toastIs(SINGLE_OK));
        assertFalse(FragMenuContentRT.checkingGroup);
        assertFalse(page.groupingInProgress);
        assertTrue(waitFor(() -> rows().equals(Arrays.asList("Living Room", "Kitchen"))));
    }

    @Test
    public void groupCheckRulesMemberCheckLocalFixUpAndDeadline() {
        kitchen.join(living.host());
        launch();
        DeviceItem slave = slave(kitchen);
        List<DeviceItem> devices = new ArrayList<>(Collections.singletonList(slave));
        // member check: done once a listed device is a master again, and no setUnGroup follows
        new CheckGroupTimerTask(page, System.currentTimeMillis(), timer, true, devices, master(living)).run();
        assertFalse(page.delayScheduled);
        living.removeSlave(kitchen.uuid);
        DeviceManager.getInstance().refresh();
        // After the refresh, kitchen shows up as a master again, so the check finishes.
        new CheckGroupTimerTask(page, System.currentTimeMillis(), timer, true, devices, master(living)).run();
        assertTrue(page.delayScheduled);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(waitFor(() -> toastIs(SINGLE_OK)));
        // The member check never ungroups the master.
        assertFalse(living.calls.contains("setUnGroup"));

        // without the slave seen online: the local slave becomes a master, done after 5 s
        page.delayScheduled = false;
        // Puts kitchen back into the local slave list for the check without a device seen online.
        DeviceFinder.getInstance().setSlaves(living.uuid, devices);
        FragMenuContentRT.targetUuid = kitchen.uuid;
        new CheckGroupTimerTask(page, System.currentTimeMillis(), timer, false, devices, master(living)).run();
        // The local slave entry is turned into a master and taken off the slave list.
        assertEquals("master", slave.pendSlave);
        assertNull(slave(kitchen));
        assertFalse(page.delayScheduled);
        // Started 6 s back, which is past 5 s, the check finishes and schedules the delay.
        new CheckGroupTimerTask(page, System.currentTimeMillis() - 6000, timer, false, devices, master(living)).run();
        assertTrue(page.delayScheduled);

        FragMenuContentRT.checkingGroup = true;
        // Started 50 s back, the check times out and clears checkingGroup.
        new CheckGroupTimerTask(page, System.currentTimeMillis() - 50000, timer, false, devices, master(living)).run();
        assertTrue(waitFor(() -> toastIs(SINGLE_TIMEOUT)));
        assertFalse(FragMenuContentRT.checkingGroup);
    }

    @Test
    public void offersFirmwareAndConfirmOpensTheUpgradeScreen() {
        living.offeredFirmware = "4.8.0";
        launch();
        page.checkFirmware(master(living));
        AlertDialog dialog = shownDialog();
        assertEquals("New firmware 4.8.0 for WiiM_Pro", shadowOf(dialog).getTitle().toString());
        // The offer records the current version under the device uuid before any choice is made.
        assertEquals("4.6.1", recorded("upgrade_tracker", living.uuid));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeviceUpgradeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(waitFor(() -> living.upgrading));
        // Confirming starts the upgrade and updates the recorded version to the offered one.
        assertEquals("4.8.0", recorded("upgrade_tracker", living.uuid));
        assertEquals(living.uuid, WAApplication.appState.selectedDevice.uuid);
        assertNull(page.pendingUpgradeDialog);
    }

    @Test
    public void upgradeOfferNeedsNotesAndCancelOnlyCloses() {
        launch();
        DeviceItem device = master(living);
        // An offer whose second field is empty shows no dialog and does not add the uuid to
        // pendingUpgradeUuids.
        new ShowUpgradeDialogRunnable(page, new CheckFWResp.Result("4.8.0", "", false), device.uuid, device).run();
        assertFalse(page.upgradeDialog.isShowing());
        assertFalse(page.pendingUpgradeUuids.contains(device.uuid));

        living.offeredFirmware = "4.8.0";
        page.checkFirmware(device);
        // Cancel starts nothing and keeps the old recorded version.
        shownDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(page.pendingUpgradeDialog);
        assertFalse(page.upgradeDialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("4.6.1", recorded("upgrade_tracker", living.uuid));
        // Cancelling also turns off automatic display of the upgrade dialog.
        assertFalse(activity.getSharedPreferences("app_first_time_sessions", Context.MODE_PRIVATE).getBoolean("auto_show_upgrade_dlg", true));
    }

    @Test
    public void forcedUpdateOpensTheForceScreenOrBackupOtaForTheFirstDevice() {
        living.offeredFirmware = "4.8.0";
        launch();
        page.checkForceUpdate();
        // A check that finds no forced update still clears the pending flag.
        assertTrue("a check that finds nothing forced is over", waitFor(() -> !page.forceOtaPending));
        living.forceUpdate = true;
        page.checkForceUpdate();
        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ForceUpdateActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(page.forceOtaPending);
        // The OTA list handed on to the force screen starts with living.
        assertEquals(Collections.singletonList(living.uuid), Arrays.asList(OTAUtil.Companion.getOtaDevices().get(0).uuid));

        AppConfig.forceOtaEnabled = true;
        page.forceOtaPending = true;
        // With forceOtaEnabled and no backup build, the callback opens the upgrade screen for
        // backup_ota and keeps the flag pending.
        new ForceOtaCallback(page, activity).onUpdate();
        Intent backup = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeviceUpgradeActivity.class.getName(), backup.getComponent().getClassName());
        assertEquals("backup_ota", backup.getStringExtra("target"));
        assertTrue(page.forceOtaPending);

        // Once buildBackup is set, the same callback opens the force screen instead and clears the
        // flag.
        master(living).devStatus.buildBackup = true;
        new ForceOtaCallback(page, activity).onUpdate();
        assertEquals(ForceUpdateActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(page.forceOtaPending);
    }
}
