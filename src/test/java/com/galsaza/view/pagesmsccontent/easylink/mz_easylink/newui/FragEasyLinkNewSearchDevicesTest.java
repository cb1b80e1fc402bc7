/*
 * Robolectric tests of LinkDeviceAddActivity's device search page and the steps it opens, run
 * against SpeakerStandIn HTTP servers whose hosts are listed in the "device.hosts" system
 * property, with Wi-Fi, Bluetooth and permission state faked through Robolectric shadows. Each
 * test builds the activity with start(), drives time with idleFor or waitFor, and reads the
 * fragment shown in vlink_add_frame through top() or topTitle(). noDevices snapshots every public
 * AppConfig field, and tearDown writes them back, so a test may flip any AppConfig flag without
 * affecting the next one. Tests that wait for background discovery mix real sleeps with looper
 * idling, because that work runs on wall-clock time while the main looper's clock only moves when
 * idled.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.newui;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galsaza.Russound.R;
import com.galsaza.action.LocalSharedPreferenceUtil;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceItem;
import com.galsaza.service.DeviceManager;
import com.galsaza.view.pagesmsccontent.PlainPageFragment;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity.STEPLINK;
import com.galsaza.view.pagesmsccontent.easylink.ble_link_3.FragBLElink3Product;
import com.lp.ble.manager.BleManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import config.AppConfig;
import speaker.SpeakerStandIn;

import static android.net.NetworkInfo.DetailedState.CONNECTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragEasyLinkNewSearchDevicesTest {
    private ActivityController<LinkDeviceAddActivity> controller;
    private LinkDeviceAddActivity activity;
    /**
     * Speakers started by speakers() or by a test directly; tearDown closes each of them.
     */
    private final List<SpeakerStandIn> speakers = new ArrayList<>();
    private final Context app = WAApplication.instance;
    /**
     * Holds the value each public AppConfig field had before the test, keyed by its Field, for
     * tearDown to restore.
     */
    private final Map<Field, Object> config = new HashMap<>();

    @Before
    public void noDevices() throws Exception {
        // Each field is read with a null target, that is, as a static field, and tearDown writes
        // it back the same way.
        for (Field f : AppConfig.class.getFields()) {
            config.put(f, f.get(null));
        }
        // Each test starts with the host list empty and then has DeviceManager refresh from it.
        System.setProperty("device.hosts", "");
        DeviceManager.getInstance().refresh();
    }

    @After
    public void tearDown() throws Exception {
        // The activity is destroyed first, while its speakers are still answering.
        close();
        speakers.forEach(SpeakerStandIn::close);
        for (Map.Entry<Field, Object> e : config.entrySet()) {
            e.getKey().set(null, e.getValue());
        }
        // linksOpenTheirPages sets outdoorState to 1, so it is put back to -1 here.
        WAApplication.outdoorState = -1;
    }

    private void speakers(String... names) throws Exception {
        StringBuilder hosts = new StringBuilder();
        for (String name : names) {
            speakers.add(new SpeakerStandIn(name));
            hosts.append(speakers.get(speakers.size() - 1).host()).append(',');
        }
        System.setProperty("device.hosts", hosts.toString());
        DeviceManager.getInstance().refresh();
    }

    /**
     * Sets the Wi-Fi NetworkInfo to CONNECTED or DISCONNECTED, with availability true and the
     * connected flag following the argument, and sets the SSID that WifiManager's connection info
     * reports.
     */
    private void wifi(boolean connected, String ssid) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                connected ? CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(info);
    }

    private void start() {
        // setup() takes the activity through create, start, resume and visible, so its views and
        // first fragment exist on return.
        controller = Robolectric.buildActivity(LinkDeviceAddActivity.class).setup();
        activity = controller.get();
    }

    private void close() {
        if (controller != null) {
            // The field is cleared so that a second call, from a test and then from tearDown, does
            // nothing.
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    private static void idleFor(long ms) {
        // Moves the paused main looper's fake clock forward and runs the tasks that fall due. With
        // 0 it runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private Fragment top() {
        // Idling first applies any pending fragment transactions before the frame is read.
        idleFor(0);
        return activity.getSupportFragmentManager().findFragmentById(R.id.vlink_add_frame);
    }

    private String topTitle() {
        Fragment top = top();
        // Returns "" for any fragment that is not a PlainPageFragment, and for no fragment at all.
        return top instanceof PlainPageFragment ? ((PlainPageFragment) top).getPageTitle() : "";
    }

    /** Runs the main looper's clock along with real time (the poller's) until the condition holds. */
    private static boolean waitFor(BooleanSupplier condition, long ms) throws InterruptedException {
        // Each pass advances the looper by 50 ms, checks the condition, and then sleeps 50 ms of
        // real time. With ms = 5000 that gives about 100 checks before it returns false.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(50)) {
            idleFor(50);
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    private void back() {
        // Pops synchronously, so the previous fragment is back in place as soon as this returns.
        activity.getSupportFragmentManager().popBackStackImmediate();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        // Appending "" turns the CharSequence into a String for assertEquals.
        return ((TextView) view(id)).getText() + "";
    }

    @Test
    public void searchFindsSpeakersAndLeavesWithTheSavedDevice() throws Exception {
        speakers("Living Room", "Kitchen");
        String kitchen = speakers.get(1).uuid;
        // The saved device id is Kitchen's uuid, so after finding both speakers the search is
        // expected to leave with Kitchen as selectedDevice.
        app.getSharedPreferences(LocalSharedPreferenceUtil.PREFS, Context.MODE_PRIVATE).edit()
                .putString(LocalSharedPreferenceUtil.KEY_DEVICE_ID, kitchen).commit();
        wifi(true, "HomeNet");
        start();
        // Read straight after setup, before any discovery result has arrived.
        assertEquals("Searching for Wireless Hi-Fi System  ...", text(R.id.txt_search_hint));
        assertTrue(waitFor(() -> activity.isFinishing(), 5000));
        assertEquals("Found 2 devices", text(R.id.txt_search_results));
        assertEquals(kitchen, WAApplication.instance.selectedDevice.uuid);
    }

    @Test
    public void aSpeakerThatAnswersLaterIsFound() throws Exception {
        AppConfig.errorDeviceCheck = true; // no tips page while nothing is found
        wifi(true, "HomeNet");
        start();
        assertFalse(waitFor(() -> activity.isFinishing(), 500));
        speakers.add(new SpeakerStandIn("Den"));
        // Only the property changes here, with no refresh, so the search itself must read the new
        // host within DISCOVERY_MS.
        System.setProperty("device.hosts", speakers.get(0).host());
        assertTrue(waitFor(() -> activity.isFinishing(), DeviceManager.DISCOVERY_MS + 2000));
    }

    @Test
    public void aStepPausesTheSearchUntilBack() throws Exception {
        wifi(true, "HomeNet");
        start();
        Fragment search = top();
        // Real time passes for the background search, and the looper then runs only what is due
        // now.
        Thread.sleep(1600);
        idleFor(0); // the tips page of an empty search is due 1.2 s later
        // The add button opens the connect-network step, which must leave the search fragment
        // beneath it paused.
        view(R.id.btn_dev_add).performClick();
        assertTrue(top() instanceof FragEasyLinkNewConnectNetwork);
        assertFalse(search.isResumed());
        // For 1.5 s the step stays on top; no tips page replaces it.
        assertFalse(waitFor(() -> !(top() instanceof FragEasyLinkNewConnectNetwork), 1500));
        speakers("Den");
        // A speaker that appears while the search is paused must not end the activity; it is found
        // only once back() resumes the search.
        assertFalse(waitFor(() -> activity.isFinishing(), 1500));
        back();
        assertTrue(search.isResumed());
        assertTrue(waitFor(() -> activity.isFinishing(), 3000));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void addDeviceButtonTextShowsOnItsBackground() {
        start();
        Button add = (Button) view(R.id.btn_dev_add);
        Bitmap bitmap = Bitmap.createBitmap(add.getWidth(), add.getHeight(), Bitmap.Config.ARGB_8888);
        add.draw(new Canvas(bitmap));
        // NATIVE graphics mode makes draw() produce real pixels. The pixel 2 px from the left edge
        // at mid-height is expected to be background, so its ARGB value must differ from the text
        // colour.
        assertNotEquals(add.getCurrentTextColor(), bitmap.getPixel(2, add.getHeight() / 2));
    }

    @Test
    public void pollerCountsReportsAndEmptyReports() {
        // DeviceScanPoller is an inner class, so it is created through a new, unattached fragment.
        var poller = new FragEasyLinkNewSearchDevices().new DeviceScanPoller();
        assertFalse(poller.isRepeated());
        assertTrue(poller.isRepeated());
        // Each call counts. Calls 1 to 10 are under the limit and call 11 reaches it, leaving the
        // count at 11.
        for (int i = 0; i < 10; i++) {
            assertFalse(poller.isRetryLimitReached());
        }
        assertTrue(poller.isRetryLimitReached());
        assertEquals(11, poller.getRetryCount());
    }

    @Test
    public void noDevicesBringsButtonsBackThenTheTipsStep() throws Exception {
        wifi(true, "HomeNet");
        start();
        // An empty search on an ordinary SSID ends on the control-failure tips step.
        assertTrue(waitFor(() -> topTitle().equals("LINK_GET_CTRL_FAIL_TIPS"), 5000));
        back();
        assertTrue(waitFor(() -> view(R.id.btn_dev_add).getVisibility() == View.VISIBLE, 8000));
        close();

        // a BT hub router gets its own tips; devices that turn up within 1.2 s cancel them
        wifi(true, "BTHub6-X2Q4");
        start();
        assertTrue(waitFor(() -> topTitle().equals("LINK_BT_SMART_HUB_TIPS"), 5000));
        close();

        // Wi-Fi still reports the hub SSID here.
        start();
        Thread.sleep(1600);
        idleFor(0);
        speakers("Den");
        // Advancing 1200 ms reaches the time the tips were due; the speaker, refreshed in first,
        // keeps the search page on top.
        idleFor(1200);
        assertTrue(top() instanceof FragEasyLinkNewSearchDevices);
    }

    @Test
    public void addDeviceRoutesToTheFirstMatchingStep() throws Exception {
        wifi(true, "HomeNet");
        start();
        View add = view(R.id.btn_dev_add);
        // The steps in expected are checked in priority order. Each pass clicks add, expects the
        // step of the first flag still set, goes back, and clears that flag.
        AppConfig.baiduLogin = AppConfig.wpsLink = AppConfig.bleLink = AppConfig.bleLink3 = true;
        AppConfig.directLink = AppConfig.speakerCompatibleStep = AppConfig.band2g4Step = true;
        String[] expected = {"BAIDU_LOGIN_READY", "STEP_WPS", "BLE_WPS", "BLE3_POWERON", "DIRECT_SELECT_DEVICE",
                "SPEAKER_COMPATIBLE", "2P4G"};
        String[] flags = {"baiduLogin", "wpsLink", "bleLink", "bleLink3", "directLink", "speakerCompatibleStep", "band2g4Step"};
        for (int i = 0; i < expected.length; i++) {
            add.performClick();
            if (flags[i].equals("bleLink3")) {
                // For bleLink3 the click first starts a device connection while the search page
                // stays on top; the step appears after about 400 ms.
                assertTrue(activity.isConnectDeviceStarted());
                assertTrue(top() instanceof FragEasyLinkNewSearchDevices);
                idleFor(400);
            }
            assertEquals("LINK_" + expected[i], topTitle());
            back();
            AppConfig.class.getField(flags[i]).setBoolean(null, false);
        }
        // With every flag cleared, add falls through to the connect-network step.
        add.performClick();
        assertTrue(top() instanceof FragEasyLinkNewConnectNetwork);
        back();

        // the phone on the access point of a device not on a network
        DeviceItem device = new DeviceItem();
        device.IP = "10.10.10.254";
        device.devStatus.eth2 = "0.0.0.0";
        DeviceManager.deviceMap.put("ap", device);
        WAApplication.instance.masterDevice = device;
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 10 | 10 << 8 | 10 << 16 | 254 << 24;
        shadowOf(app.getSystemService(WifiManager.class)).setDhcpInfo(dhcp);
        add.performClick();
        assertEquals("LINK_DIRECT_CHOOSE_NETWORK", topTitle());
    }

    @Test
    public void wifiChangesShowButtonsOrTheNoWifiStep() {
        // With no connection, Android reports the SSID as "<unknown ssid>".
        wifi(false, "<unknown ssid>");
        start();
        assertEquals(View.VISIBLE, view(R.id.btn_dev_wifi_setting).getVisibility());
        view(R.id.btn_dev_wifi_setting).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // The activity's own connected and disconnected broadcasts switch between the add button
        // and the Wi-Fi settings button.
        app.sendBroadcast(new Intent("wifi  connected"));
        idleFor(0);
        assertEquals(View.VISIBLE, view(R.id.btn_dev_add).getVisibility());
        app.sendBroadcast(new Intent("wifi disconnected"));
        idleFor(0);
        assertEquals(View.INVISIBLE, view(R.id.btn_dev_add).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.btn_dev_wifi_setting).getVisibility());

        // A Wi-Fi-disabled broadcast is tried three ways: with ignoreWifiOff set, with
        // alternateNetworkCheck set and an active Ethernet network, and with no active network.
        // Only the last leads to the no-Wi-Fi step.
        Intent off = new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
        AppConfig.ignoreWifiOff = true;
        app.sendBroadcast(off);
        // sendBroadcast delivers on the main looper, and top() idles first, so the receiver has
        // run by the time this check is made.
        assertTrue(top() instanceof FragEasyLinkNewSearchDevices);
        AppConfig.ignoreWifiOff = false;
        AppConfig.alternateNetworkCheck = true;
        NetworkInfo ethernet = ShadowNetworkInfo.newInstance(CONNECTED, ConnectivityManager.TYPE_ETHERNET, 0, true, true);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_ETHERNET, ethernet);
        shadowOf(cm).setActiveNetworkInfo(ethernet);
        app.sendBroadcast(off);
        assertTrue(top() instanceof FragEasyLinkNewSearchDevices);
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(off);
        assertEquals("LINK_NOWIFI", topTitle());

        back();
        // On the password step, turning Wi-Fi off leaves the connect-network page on top.
        activity.goToStep(STEPLINK.LINK_INPUT_PWD);
        app.sendBroadcast(off);
        assertTrue(top() instanceof FragEasyLinkNewConnectNetwork);
    }

    private static ScanResult advert(String mac, byte... setupData) {
        // one manufacturer data structure under BleDevice.MANUFACTURER_ID
        byte[] record = new byte[4 + setupData.length];
        record[0] = (byte) (3 + setupData.length);
        record[1] = (byte) ScanRecord.DATA_TYPE_MANUFACTURER_SPECIFIC_DATA;
        record[2] = 0x12;
        record[3] = 0x0A;
        System.arraycopy(setupData, 0, record, 4, setupData.length);
        // -50 is the RSSI and 0 the timestamp.
        return new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac),
                ScanRecord.parseFromBytes(record), -50, 0);
    }

    private BluetoothLeScanner grantBle() {
        // Expects the activity to be waiting on the permission request. It then turns on BLE
        // support and the adapter and grants BLUETOOTH_SCAN, which lets the scan start.
        assertTrue(LinkDeviceAddActivity.permissionRequesting);
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        activity.onRequestPermissionsResult(LinkDeviceAddActivity.REQUEST_BLE_PERMISSIONS, new String[]{Manifest.permission.BLUETOOTH_SCAN},
                new int[]{PackageManager.PERMISSION_GRANTED});
        return BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
    }

    @Test
    public void bleScanStopsAtTheFirstDevicePassingTheFiltersOrAfter15s() {
        AppConfig.bleLink = true;
        AppConfig.filterBleDevices = true;
        start();
        BluetoothLeScanner scanner = grantBle();
        ScanCallback callback = shadowOf(scanner).getScanCallbacks().iterator().next();
        // Neither the {1} advert nor the {0, 'X'} advert stops the scan while no product id is
        // set. The same {0, 'X'} advert stops it once BleManager's product id is "X".
        callback.onScanResult(0, advert("AA:BB:CC:DD:EE:01", (byte) 1));
        callback.onScanResult(0, advert("AA:BB:CC:DD:EE:02", (byte) 0, (byte) 'X'));
        idleFor(0);
        assertEquals(1, shadowOf(scanner).getScanCallbacks().size());
        BleManager.getInstance().setProductId("X");
        callback.onScanResult(0, advert("AA:BB:CC:DD:EE:02", (byte) 0, (byte) 'X'));
        idleFor(0);
        assertTrue(shadowOf(scanner).getScanCallbacks().isEmpty());
        // BleManager is a singleton, so the product id is cleared before the second activity.
        BleManager.getInstance().setProductId(null);
        close();

        start();
        scanner = grantBle();
        // Without a match, the scan is still running at 14.9 s and stopped by 15.1 s.
        idleFor(14900);
        assertEquals(1, shadowOf(scanner).getScanCallbacks().size());
        idleFor(200);
        assertTrue(shadowOf(scanner).getScanCallbacks().isEmpty());
    }

    @Test
    public void bleDialogKeepsThePageUntilDismissed() throws Exception {
        AppConfig.bleLink = true;
        speakers("Living Room");
        wifi(true, "HomeNet");
        start();
        // Starting with bleLink set shows a dialog, which holds the page for 2.5 s even though a
        // speaker is found.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(waitFor(() -> activity.isFinishing(), 2500));
        dialog.dismiss();
        // The first idle runs the work posted by dismiss; the search then ends the activity within
        // 2 s.
        idleFor(0);
        idleFor(2000);
        assertTrue(activity.isFinishing());
    }

    private String openedTag() {
        // getNextStartedActivity takes the intent off the queue, so each call returns the next
        // activity started.
        return shadowOf(activity).getNextStartedActivity().getStringExtra("FRAGMENT_TAG");
    }

    @Test
    public void linksOpenTheirPages() {
        AppConfig.helpEntry = AppConfig.feedbackLink = true;
        start();
        view(R.id.txt_help).performClick();
        // Help stays inside the activity, while FAQ and the hint's clickable span start another
        // activity whose page is chosen by FRAGMENT_TAG.
        assertTrue(top() instanceof FragBLElink3Product);
        view(R.id.txt_faq).performClick();
        assertEquals("faq", openedTag());
        TextView hint = (TextView) view(R.id.tv_varo_wifi_hint);
        ((Spanned) hint.getText()).getSpans(0, hint.length(), ClickableSpan.class)[0].onClick(hint);
        assertEquals("send_us_deedback", openedTag());
        close();

        // With faqAsSettings set, FAQ opens the network management page instead.
        AppConfig.faqAsSettings = true;
        start();
        view(R.id.txt_faq).performClick();
        assertEquals("app network management", openedTag());
        close();

        AppConfig.outdoorMode = true;
        // With outdoorMode set and outdoorState at 1, the activity opens the outdoor page at start
        // and finishes itself.
        WAApplication.outdoorState = 1;
        start();
        assertEquals("Out_Door", openedTag());
        assertTrue(activity.isFinishing());
    }
}
