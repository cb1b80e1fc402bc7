/*
 * Tests ContainerActivity, which hosts one page in R.id.activity_container. The page is chosen by
 * a FRAGMENT_TAG string or a TAG_NEW_FRAGMENT class extra, and it is filled from the intent's
 * extras and the devices found by DeviceManager. One SpeakerStandIn master with slave "Den" serves
 * the whole class; before each test its host is published and the master is looked up again. Cases
 * cover device lookup, pages gated by flags and network, launchFragment, closeFragment and
 * navigate, Back rules, language override, close animations and orientation.
 */
package com.galsaza.view.pagesmsccontent;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galsaza.Russound.R;
import com.galsaza.action.lan.LocaleLanConfigUtil;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DataFragInfo;
import com.galsaza.model.DeviceItem;
import com.galsaza.model.ScreenBrightnessInfo;
import com.galsaza.model.group.GROUP_TYPE;
import com.galsaza.service.DeviceManager;
import com.galsaza.view.pagesdevcenter.FragWiFiStatus;
import com.galsaza.view.pagesdevcenter.local.FAQFragment;
import com.galsaza.view.pagesdevcenter.local.FragSendDebugLogH5;
import com.galsaza.view.pagesdevcenter.local.SendDebugLogFragment;
import com.galsaza.view.pagesdevcenter.roomcorrection.service.RoomCorrectionService;
import com.galsaza.view.pagesdevcenter.screenSettings.FragScreenSettings;
import com.galsaza.view.pagesdevcenter.subwoofer.FragMeasurement;
import com.galsaza.view.pagesdevcenter.subwoofer.FragSubwoofer;
import com.galsaza.view.pagesmsccontent.chromecast.FragChromecastEnableService;
import com.galsaza.view.pagesmsccontent.easylink.ble_link_3.FragBLElink3Product;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.FragEasyLinkBackBase;
import com.galsaza.view.pagesmsccontent.newgroup.FragGroupSetting;
import com.galsaza.view.pagesmsccontent.newgroup.FragMRMGroup;
import com.galsaza.view.pagesmsccontent.remote.FragRemoteCantFind;
import com.galsaza.view.pagesmsccontent.remote.FragRemoteSwitch;
import com.zentalia.baseui.RootFragment;
import com.zentalia.mrm.newgroup.Group;
import com.zentalia.mrm.newgroup.LPDeviceNewGroupManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import config.AppConfig;
import speaker.SpeakerStandIn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContainerActivityTest {
    private static SpeakerStandIn speaker;
    private DeviceItem master;

    /** A setup page that counts the back keys handed to it. */
    public static class SetupPage extends FragEasyLinkBackBase {
        /**
         * Counts calls to the back hook, so a test can show that Back went to the page and did not
         * finish the activity.
         */
        int backs;

        @Override
        public void onBackKeyDown() {
            backs++;
        }
    }

    /** A subwoofer measurement page while it measures. */
    public static class MeasuringPage extends FragMeasurement {
        public MeasuringPage() {
            // Sets the measuring field from FragMeasurement so that the page starts
            // mid-measurement; stop() clears it again.
            measuring = true;
        }

        void stop() {
            measuring = false;
        }
    }

    @BeforeClass
    public static void startSpeaker() throws Exception {
        speaker = new SpeakerStandIn("Living Room");
        // This slave entry lets uuid-den be found as the device "Den", which the room-correction
        // and group-setting cases use.
        speaker.slaves.add(new JSONObject().put("uuid", "uuid-den").put("name", "Den"));
    }

    @AfterClass
    public static void stopSpeaker() {
        speaker.close();
    }

    @Before
    public void findSpeaker() {
        System.setProperty("device.hosts", speaker.host());
        DeviceManager.getInstance().refresh();
        // The master is looked up by the speaker's uuid and asserted non-null, so every test may
        // use it.
        master = DeviceManager.getInstance().findDevice(speaker.uuid);
        assertNotNull(master);
    }

    @After
    public void restoreFlags() {
        // These flags are static and some tests switch them on.
        AppConfig.debugLogH5Enabled = false;
        AppConfig.iotLightEnabled = false;
        AppConfig.languageOverrideEnabled = false;
    }

    private static Intent tag(String tag) {
        return new Intent().putExtra("FRAGMENT_TAG", tag);
    }

    /**
     * Idling after setup commits the page transaction before any test reads the container.
     */
    private static ContainerActivity start(Intent intent) {
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Fragment page(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.activity_container);
    }

    private static Fragment open(Intent intent) {
        return page(start(intent));
    }

    @Test
    public void tagsOpenTheirPagesWithTheirValues() {
        // header_title and faq_url become the page's title and URL.
        FAQFragment faq = (FAQFragment) open(tag("app pre FAQ").putExtra("header_title", "Help").putExtra("faq_url", "http://faq"));
        assertEquals("Help", faq.getPageTitle());
        assertEquals("http://faq", faq.getUrl());
        // The shortcut tag uses a fixed help URL and an empty title.
        FAQFragment shortcut = (FAQFragment) open(tag("how_to_preset_shortcut"));
        assertEquals("https://help.example.com/en/preset_shortcut.html", shortcut.getUrl());
        assertEquals("", shortcut.getPageTitle());
        FragWiFiStatus wifi = (FragWiFiStatus) open(tag("ONLY5G"));
        assertTrue(wifi.isOnly5G());
        assertFalse(wifi.isPreferDns());
        assertEquals("CNC", ((FragBLElink3Product) open(tag("can_not_control"))).getProductCode());

        // Opt_Source 3 becomes the info's type, and Device_UUID gives back the same master object.
        // The frame id is the activity's container.
        DataFragInfo info = ((FragChromecastEnableService) open(tag("Chromecast built in enable service")
                .putExtra("Device_UUID", master.uuid).putExtra("Opt_Source", 3))).getDataInfo();
        assertSame(master, info.getDeviceItem());
        assertEquals(3, info.getType());
        assertEquals(R.id.activity_container, info.getFrameId());

        Group group = new Group("Upstairs");
        // The MRM page takes the group set for the master's uuid. It uses a from-type of -1 and
        // the DEVICE_JOIN_GROUP_UI2 group type.
        LPDeviceNewGroupManager.INSTANCE.setCurrentGroup(master.uuid, group);
        FragMRMGroup mrm = (FragMRMGroup) open(tag("mrm group v2").putExtra("Device_UUID", master.uuid));
        assertSame(group, mrm.getCurrentGroup());
        assertSame(master, mrm.getDeviceItem());
        assertEquals(-1, mrm.getFromType());
        assertEquals(GROUP_TYPE.DEVICE_JOIN_GROUP_UI2, mrm.getGroupType());

        ScreenBrightnessInfo brightness = new ScreenBrightnessInfo();
        brightness.brightness = 40;
        // The brightness info travels as an extra and keeps its value of 40 on the page.
        FragScreenSettings screen = (FragScreenSettings) open(tag("ScreenSettings")
                .putExtra("ScreenSettings_Info", brightness).putExtra("Device_UUID", master.uuid));
        assertEquals(40, screen.getBrightnessInfo().brightness);
        assertEquals(master.uuid, screen.getDeviceUuid());

        // A slave's uuid is enough to point RoomCorrectionService at that slave.
        assertNotNull(open(tag("room correction").putExtra("uuid", "uuid-den")));
        assertEquals("Den", RoomCorrectionService.INSTANCE.getDevice().Name);

        // An unknown tag, and the BTSpeakerSetting tag, leave the container empty.
        assertNull(open(tag("no such page")));
        assertNull(open(tag("BTSpeakerSetting")));
    }

    @Test
    public void devicesAreLookedUpAmongMastersThenSlaves() throws Exception {
        // The slave uuid resolves to "Den", so the lookup falls through to slaves when no master
        // matches.
        FragGroupSetting setting = (FragGroupSetting) open(tag("Group_Item_Setting")
                .putExtra("Device_UUID", "uuid-den").putExtra("Group_ID", "g1"));
        assertEquals("Den", setting.getDataInfo().getDeviceItem().Name);
        assertEquals("g1", setting.getGroupId());

        // For an unknown uuid, Remote Control opens FragRemoteCantFind with a null device, the
        // default source type and the hint shown.
        FragRemoteCantFind unknown = (FragRemoteCantFind) open(tag("Remote Control").putExtra("Device_UUID", "nobody"));
        assertNull(unknown.getDataInfo().getDeviceItem());
        assertEquals(DataFragInfo.Companion.getDefaultSourceType(), unknown.getDataInfo().getType());
        assertTrue(unknown.isShowHint());
        assertNull(((FragMRMGroup) open(tag("mrm group v2").putExtra("Device_UUID", "nobody"))).getCurrentGroup());

        // The remote page depends on the speaker's remote data. With no data the page is CantFind,
        // a paired remote with a name gives FragRemoteSwitch, and an empty name goes back to
        // CantFind. A refresh is needed each time before the device sees the change.
        assertTrue(open(tag("Remote Control").putExtra("Device_UUID", master.uuid)) instanceof FragRemoteCantFind);
        speaker.remote = new JSONObject().put("status", "paired").put("name", "Remote");
        DeviceManager.getInstance().refresh();
        assertSame(master, ((FragRemoteSwitch) open(tag("Remote Control").putExtra("Device_UUID", master.uuid))).getDataInfo().getDeviceItem());
        speaker.remote = new JSONObject().put("status", "paired").put("name", "");
        DeviceManager.getInstance().refresh();
        assertTrue(open(tag("Remote Control").putExtra("Device_UUID", master.uuid)) instanceof FragRemoteCantFind);
        // The speaker is shared by the whole class, so its remote data is cleared for later tests.
        speaker.remote = null;
    }

    @Test
    public void feedbackAndLightPagesFollowFlagsAndNetwork() {
        // The feedback tag opens SendDebugLogFragment by default and the H5 variant when
        // debugLogH5Enabled is set; both pages run in debug mode.
        assertTrue(((SendDebugLogFragment) open(tag("send_us_deedback"))).isDebugMode());
        AppConfig.debugLogH5Enabled = true;
        assertTrue(((FragSendDebugLogH5) open(tag("send_us_deedback"))).isDebugMode());
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the feedback page is not opened and a toast explains why.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertNull(open(tag("send_us_deedback")));
        assertEquals("The device isn't connected to the internet", ShadowToast.getTextOfLatestToast());

        // The IoT light page opens only when iotLightEnabled is set.
        assertNull(open(tag("iot_light_settings")));
        AppConfig.iotLightEnabled = true;
        assertNotNull(open(tag("iot_light_settings")));
    }

    @Test
    public void classExtraOpensThatPageAndAnythingElseLeavesItEmpty() {
        Bundle data = new Bundle();
        data.putString("key", "value");
        // The class extra picks the page, and the "data" bundle becomes its arguments.
        Intent intent = new Intent().putExtra("TAG_NEW_FRAGMENT", FragSubwoofer.class).putExtra("data", data);
        Fragment page = open(intent);
        assertTrue(page instanceof FragSubwoofer);
        assertEquals("value", page.getArguments().getString("key"));
        // FRAGMENT_TAG wins over the class
        assertNull(open(new Intent(intent).putExtra("FRAGMENT_TAG", "no such page")));

        // A class that is not a fragment leaves the container empty, but the activity stays open.
        ContainerActivity activity = start(new Intent(intent).putExtra("TAG_NEW_FRAGMENT", String.class));
        assertNull(page(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void launchFragmentCloseFragmentAndNavigate() {
        FragmentActivity outside = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragSubwoofer first = new FragSubwoofer();
        // Launching from another activity starts ContainerActivity with the push_left_in enter
        // animation, and the started activity shows the very fragment instance that was passed in.
        ContainerActivity.launchFragment(outside, first);
        Intent started = shadowOf(outside).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(R.anim.push_left_in, shadowOf(outside).getPendingTransitionEnterAnimationResourceId());
        ContainerActivity activity = start(started);
        assertSame(first, page(activity));

        FragSubwoofer second = new FragSubwoofer();
        // Launching from inside a ContainerActivity pushes the page in place and marks it with
        // key_fragment_need_back set to TRUE.
        ContainerActivity.launchFragment(activity, second);
        assertSame(second, page(activity));
        assertEquals(Boolean.TRUE, second.getArguments().get("key_fragment_need_back"));
        // Closing the top page brings back the one below it. Closing the last page finishes the
        // activity.
        ContainerActivity.closeFragment(second);
        assertSame(first, page(activity));
        assertFalse(activity.isFinishing());
        ContainerActivity.closeFragment(first);
        assertTrue(activity.isFinishing());

        ContainerActivity other = start(tag("no such page"));
        FragSubwoofer shown = new FragSubwoofer();
        // navigate fills a container left empty by an unknown tag, and closing that only page
        // finishes the activity.
        other.navigate(shown, false);
        assertSame(shown, page(other));
        ContainerActivity.closeFragment(shown);
        assertTrue(other.isFinishing());
    }

    private static void pressBack(ContainerActivity activity) {
        // A full press is sent, down then up, and idling lets any pop finish before the caller
        // checks.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backKeyRules() {
        ContainerActivity setup = start(new Intent().putExtra("TAG_NEW_FRAGMENT", SetupPage.class));
        SetupPage setupPage = (SetupPage) page(setup);
        // Volume-up is consumed and never reaches the page's back hook.
        assertTrue(setup.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(0, setupPage.backs);
        pressBack(setup);
        assertEquals(1, setupPage.backs);
        assertFalse(setup.isFinishing());

        ContainerActivity rooted = start(new Intent().putExtra("TAG_NEW_FRAGMENT", RootFragment.class));
        Fragment root = page(rooted);
        RootFragment pushed = new RootFragment();
        rooted.navigate(pushed, true);
        shadowOf(Looper.getMainLooper()).idle();
        // A child back-stack entry is added inside the pushed page. Back then works innermost
        // first: the first press pops the child entry, the second pops the pushed page, and the
        // third finishes.
        pushed.getChildFragmentManager().beginTransaction().add(new Fragment(), "child").addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();
        pressBack(rooted);
        assertEquals(0, pushed.getChildFragmentManager().getBackStackEntryCount());
        assertSame(pushed, page(rooted));
        pressBack(rooted);
        assertSame(root, page(rooted));
        assertFalse(rooted.isFinishing());
        pressBack(rooted);
        assertTrue(rooted.isFinishing());

        ContainerActivity measuring = start(new Intent().putExtra("TAG_NEW_FRAGMENT", MeasuringPage.class));
        // Back does nothing while the page measures and finishes the activity once measuring
        // stops.
        pressBack(measuring);
        assertFalse(measuring.isFinishing());
        ((MeasuringPage) page(measuring)).stop();
        pressBack(measuring);
        assertTrue(measuring.isFinishing());
    }

    @Test
    public void languageCloseAnimationAndOrientation() {
        // The saved "fr" language is ignored until languageOverrideEnabled is set. After that it
        // applies to the activity and to the app's base context.
        RuntimeEnvironment.getApplication().getSharedPreferences(LocaleLanConfigUtil.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString(LocaleLanConfigUtil.KEY_LANGUAGE, "fr").commit();
        assertEquals("en", start(tag("faq")).getResources().getConfiguration().getLocales().get(0).getLanguage());
        AppConfig.languageOverrideEnabled = true;
        ContainerActivity french = start(tag("faq"));
        assertEquals("fr", french.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("fr", WAApplication.android.baseContext.getResources().getConfiguration().getLocales().get(0).getLanguage());

        ContainerActivity group = start(tag("mrm group v2"));
        group.finish();
        // The MRM group page closes with act_down_out as an overridden close transition, while
        // other pages exit with push_right_out as a pending transition.
        assertEquals(R.anim.act_down_out, shadowOf(group).getOverriddenActivityTransition(ContainerActivity.OVERRIDE_TRANSITION_CLOSE).exitAnim);
        ContainerActivity faq = start(tag("faq"));
        faq.finish();
        assertEquals(R.anim.push_right_out, shadowOf(faq).getPendingTransitionExitAnimationResourceId());

        // A phone-sized screen locks portrait. An orientation set before start survives resume,
        // and a screen of sw600dp or wider leaves it unspecified.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, faq.getRequestedOrientation());
        ActivityController<ContainerActivity> landscape = Robolectric.buildActivity(ContainerActivity.class, tag("faq")).create();
        landscape.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, landscape.start().resume().get().getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("sw600dp");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, start(tag("faq")).getRequestedOrientation());
    }
}
