/*
 * Shows one page at a time inside the container view and decides which page from how the activity
 * was started. A FRAGMENT_TAG string extra selects a hard-wired page, often after looking up a
 * device by uuid. A TAG_NEW_FRAGMENT class extra is instantiated reflectively, with an optional
 * "data" bundle as its arguments. Otherwise a page left in a static field by launchFragment is
 * taken over. launchFragment and navigate store a "key_fragment_need_back" argument on pages,
 * which closeFragment later reads to choose between popping the page and finishing the activity.
 * Back-key handling defers to the page in the container, while attachBaseContext, finish and
 * onResume set the locale, exit animations and phone orientation.
 */
package com.galsaza.view.pagesmsccontent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zentalia.baseui.FragmentHelper;
import com.zentalia.baseui.RootFragment;
import com.zentalia.mrm.newgroup.Group;
import com.zentalia.mrm.newgroup.LPDeviceNewGroupManager;
import com.zentalia.ota.view.CheckForUpdateFragment;
import com.zentalia.ota.view.FragSelectBetaFW;
import com.zentalia.wiimu.common.widget.tablet.TabletUtils;
import com.galsaza.Russound.R;
import com.galsaza.action.lan.LocaleLanConfigUtil;
import com.galsaza.app.FragGuide;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DataFragInfo;
import com.galsaza.model.DeviceItem;
import com.galsaza.model.ScreenBrightnessInfo;
import com.galsaza.model.group.GROUP_TYPE;
import com.galsaza.service.DeviceFinder;
import com.galsaza.service.DeviceManager;
import com.galsaza.utils.UrlConfig;
import com.galsaza.utils.UserPhoneInfo;
import com.galsaza.utils.NetworkUtils;
import com.galsaza.utils.AndroidVersionUtils;
import com.galsaza.view.pagesdevcenter.FragGroupAudioDelay;
import com.galsaza.view.pagesdevcenter.FragOvrriedVolumeButton;
import com.galsaza.view.pagesdevcenter.FragTestUPNP;
import com.galsaza.view.pagesdevcenter.FragWiFiStatus;
import com.galsaza.view.pagesdevcenter.FragWifiRoaming;
import com.galsaza.view.pagesdevcenter.audioOutput.FragAudioSetting;
import com.galsaza.view.pagesdevcenter.audioOutput.FragSPDIF;
import com.galsaza.view.pagesdevcenter.audioinput.FragAudioInput;
import com.galsaza.view.pagesdevcenter.device_unity_test.FragDevOnOffUnitTest;
import com.galsaza.view.pagesdevcenter.device_unity_test.FragDevRebootUnitTest;
import com.galsaza.view.pagesdevcenter.equalizersettings.FragEQPlaceMent;
import com.galsaza.view.pagesdevcenter.equalizersettings.FragSpeakerEQ;
import com.galsaza.view.pagesdevcenter.equalizersettings.FragSpeakerEQMuzoTest;
import com.galsaza.view.pagesdevcenter.equalizersettings.FragSpeakerPlaceMent;
import com.galsaza.view.pagesdevcenter.iotlightsetting.iot4normal.view.FragIOT4NormalLightSetting;
import com.galsaza.view.pagesdevcenter.local.AppearanceFragment;
import com.galsaza.view.pagesdevcenter.local.ChinaMusicEditFragment;
import com.galsaza.view.pagesdevcenter.local.FAQFragment;
import com.galsaza.view.pagesdevcenter.local.FragFreshdeskFragment;
import com.galsaza.view.pagesdevcenter.local.FragSendDebugLogH5;
import com.galsaza.view.pagesdevcenter.local.HelpCenterFragment;
import com.galsaza.view.pagesdevcenter.local.LogoFragment;
import com.galsaza.view.pagesdevcenter.local.SendDebugLogFragment;
import com.galsaza.view.pagesdevcenter.roomcorrection.FragRCIntroduction;
import com.galsaza.view.pagesdevcenter.roomcorrection.FragRCStepMeasureStereo;
import com.galsaza.view.pagesdevcenter.roomcorrection.service.RoomCorrectionService;
import com.galsaza.view.pagesdevcenter.screenSettings.FragScreenSettings;
import com.galsaza.view.pagesdevcenter.subwoofer.FragMeasurement;
import com.galsaza.view.pagesdevcenter.subwoofer.FragSubwoofer;
import com.galsaza.view.pagesdevconfig.FragSilenceUpgrade;
import com.galsaza.view.pagesmsccontent.calibration.FragCalibrationDesc;
import com.galsaza.view.pagesmsccontent.chromecast.FragChromecastBase;
import com.galsaza.view.pagesmsccontent.chromecast.FragChromecastEnableService;
import com.galsaza.view.pagesmsccontent.chromecast.FragChromecastManager;
import com.galsaza.view.pagesmsccontent.easylink.ble_link_3.FragBLElink3Product;
import com.galsaza.view.pagesmsccontent.easylink.ble_link_3.Fraghomewerkstep1;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.FragEasyLinkBackBase;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.zolo.FragFirstGuide;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.zolo.FragZoloLicense;
import com.galsaza.view.pagesmsccontent.menu_settings.lan.FragSettingAppLanguage;
import com.galsaza.view.pagesmsccontent.newgroup.FragGroupSetting;
import com.galsaza.view.pagesmsccontent.newgroup.FragMRMGroup;
import com.galsaza.view.pagesmsccontent.remote.FragRemoteBase;
import com.galsaza.view.pagesmsccontent.remote.FragRemoteCantFind;
import com.galsaza.view.pagesmsccontent.remote.FragRemoteSwitch;
import com.galsaza.view.pagesmsccontent.remote.RemoteScanManager;
import com.galsaza.view.pagesmsccontent.remote.RemoteBleHidHelper;
import com.galsaza.view.pagesmsccontent.spotify.FragSpotifyInstructions;
import com.galsaza.view.pagesmsccontent.thirdpartystreaming.FragThirdPartyStreamingPortal;
import logging.AppLog;
import skin.StringResolver;
import ui.ViewUtils;
import config.AppConfig;
import equalizer.EqFragmentFactory;

/**
 * A dummy activity used as a container for displaying fragment
 */
public class ContainerActivity extends FragmentActivity {
    /**
     * Holds at most one page between a launchFragment call and the onCreate of the activity it
     * starts. Being static, it is shared by every instance, so a second launchFragment before that
     * onCreate runs replaces the first page, which is then never shown.
     */
    private static Fragment pendingFragment = null;

    /**
     * Inside a ContainerActivity the page goes straight into the current container with needBack
     * true, so closeFragment later pops it. From any other activity no need-back argument is
     * written, so closeFragment reads the default false and finishes the new activity instead.
     */
    public static void launchFragment(Activity activity, Fragment fragment) {
        if (activity instanceof ContainerActivity) {
            ((ContainerActivity) activity).navigate(fragment, true);
        } else {
            // The started ContainerActivity takes the page from this static field in onCreate
            // and clears it.
            pendingFragment = fragment;
            // The intent carries no extras, so onCreate skips both tag branches and reaches the
            // pendingFragment branch.
            Intent intent = new Intent(activity, ContainerActivity.class);
            activity.startActivity(intent);
            // Called right after startActivity so the slide animations apply to this transition.
            activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
        }
    }

    /**
     * Reverses whatever navigate or launchFragment set up. For example, a page pushed by
     * navigate(frag, true) is popped and the activity stays open, while a page shown through
     * launchFragment from another activity has no flag, reads Boolean.FALSE and finishes its
     * activity.
     */
    public static void closeFragment(Fragment fragment) {
        Boolean needBack = (Boolean) FragmentNavigator.getArgument(fragment, "key_fragment_need_back", Boolean.FALSE);
        if (needBack) {
            FragmentNavigator.popBack(fragment);
        } else if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }

    /**
     * A null context goes to super unchanged and skips the language step.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        if (newBase == null) {
            super.attachBaseContext(newBase);
        } else {
            // With the override on, the activity runs on the locale-adjusted wrapper, and the same
            // wrapper is stored in the shared WAApplication.android.baseContext field before super
            // receives it.
            if (AppConfig.languageOverrideEnabled) {
                Context contexWrapper = LocaleLanConfigUtil.INSTANCE.changeAppLan(newBase);
                WAApplication.android.baseContext = contexWrapper;
                super.attachBaseContext(contexWrapper);
            } else {
                super.attachBaseContext(newBase);
            }
        }
    }

    /**
     * The close animation is set after super.finish() and depends on the tag that started the
     * activity: "mrm group v2" pages slide down, and every other case, including intents without a
     * tag, slides right. The first argument 0 means the activity underneath gets no enter
     * animation.
     */
    @Override
    public void finish() {
        super.finish();
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("FRAGMENT_TAG") && intent.getStringExtra("FRAGMENT_TAG").equals("mrm group v2")) {
            // On platform versions where this reports true, overrideActivityTransition with
            // OVERRIDE_TRANSITION_CLOSE is used. Older versions fall back to
            // overridePendingTransition with the same exit animation.
            if (AndroidVersionUtils.INSTANCE.supportsActivityTransition()) {
                this.overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, 0, R.anim.act_down_out);
            } else {
                this.overridePendingTransition(0, R.anim.act_down_out);
            }
        } else {
            this.overridePendingTransition(0, R.anim.push_right_out);
        }
    }

    /**
     * Used by navigate, while onCreate passes R.id.activity_container directly, so both must keep
     * naming the same view from layout_activity_container.
     */
    public int getContainerId() {
        return R.id.activity_container;
    }

    /**
     * The need-back flag is written into the page's arguments before the page is handed to
     * FragmentHelper, so closeFragment can read it from the page itself later.
     */
    public void navigate(Fragment fragment, boolean needBack) {
        FragmentNavigator.putArgument(fragment, "key_fragment_need_back", needBack);
        FragmentHelper.navigateTo(this, fragment, getContainerId(), needBack, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any branch below inserts a page, because
        // R.id.activity_container is defined there.
        setContentView(R.layout.layout_activity_container);
        ViewUtils.injectViews(this);
        Intent intent = this.getIntent();
        // FRAGMENT_TAG takes priority over TAG_NEW_FRAGMENT. An intent with neither extra shows
        // the page held by launchFragment, if any. A tag that no branch matches or whose branch
        // is empty leaves the container empty.
        if (intent.hasExtra("FRAGMENT_TAG")) {
            // Each branch builds one page, passes it whatever extras it needs and inserts it with
            // false for the trailing flags. Empty branches accept their tag and add nothing.
            String tag = intent.getStringExtra("FRAGMENT_TAG");
            // The guide and license pages here and "first_guide_wiimhome" go in through
            // replaceFragment, while most other pages use addFragment and a few use showFragment.
            if (tag.equals("orbitsoud_edit_china_music")) {
                ChinaMusicEditFragment frag = new ChinaMusicEditFragment();
                FragmentNavigator.replaceFragment(this, R.id.activity_container, frag, false, false);
            } else if (tag.equals("silence_upgrade_fragment")) {
                FragSilenceUpgrade frag = new FragSilenceUpgrade();
                FragmentNavigator.replaceFragment(this, R.id.activity_container, frag, false, false);
            } else if (tag.equals("first_guide_zolo")) {
                FragFirstGuide frag = new FragFirstGuide();
                FragmentNavigator.replaceFragment(this, R.id.activity_container, frag, false, false);
            } else if (tag.equals("privacy_license_zolo")) {
                FragZoloLicense frag = new FragZoloLicense();
                // getBundleExtra returns null when TYPE_HINT is absent, and the page then gets
                // null arguments.
                Bundle bundle = intent.getBundleExtra("TYPE_HINT");
                frag.setArguments(bundle);
                FragmentNavigator.replaceFragment(this, R.id.activity_container, frag, false, false);
            } else if (tag.equals("spotify_instructions")) {
                FragSpotifyInstructions frag = new FragSpotifyInstructions();
                FragmentNavigator.addFragment(this, R.id.activity_container, frag, false, false);
            } else if (tag.equals("equalizer_setting")) {
                FragSpeakerEQ frag = new FragSpeakerEQ();
                FragmentNavigator.addFragment(this, R.id.activity_container, frag, false, false);
            } else if (tag.equals("equalizer_setting_muzo")) {
                FragSpeakerEQMuzoTest frag = new FragSpeakerEQMuzoTest();
                FragmentNavigator.addFragment(this, R.id.activity_container, frag, false, false);
            } else if (tag.equals("device_reboot_unit_test")) {
                FragDevRebootUnitTest frag = new FragDevRebootUnitTest();
                // Both unit-test pages use the device held in WAApplication.android.currentDevice
                // instead of a uuid from the intent, so that field must be set before these tags
                // are sent.
                DeviceItem device = WAApplication.android.currentDevice;
                frag.setDeviceItem(device);
                FragmentNavigator.addFragment(this, R.id.activity_container, frag, false, false);
            } else if (tag.equals("device_onoff_unit_test")) {
                FragDevOnOffUnitTest frag = new FragDevOnOffUnitTest();
                DeviceItem device = WAApplication.android.currentDevice;
                frag.setDeviceItem(device);
                FragmentNavigator.addFragment(this, R.id.activity_container, frag, false, false);
            } else if (tag.equals("iot_light_settings") && AppConfig.iotLightEnabled) {
                FragIOT4NormalLightSetting frag = new FragIOT4NormalLightSetting();
                FragmentNavigator.addFragment(this, R.id.activity_container, frag, false, false);
            } else if ("yamaha_sound_control".equals(tag)) {
            } else if ("yamaha_other_mcu_ver".equals(tag)) {
            } else if ("homenetwerks_light_control".equals(tag)) {
            } else if ("homenetwerks_fan_control".equals(tag)) {
            } else if (tag.equals("send_us_deedback")) {
                // With the H5 flag on, the debug-log page needs a network: offline, only a tip is
                // shown and no page is added. With the flag off, the other debug-log page is added
                // without any network check. Both are put in debug mode.
                if (AppConfig.debugLogH5Enabled) {
                    if (NetworkUtils.isNetworkAvailable()) {
                        FragSendDebugLogH5 frag = new FragSendDebugLogH5();
                        frag.setDebugMode(true);
                        FragmentNavigator.addFragment(this, R.id.activity_container, frag, false, false);
                    } else {
                        // The activity stays open with an empty container after the tip is shown.
                        WAApplication.android.showTip(this, true, StringResolver.getString("content_The_device_isn_t_connected_to_the_internet"));
                    }
                } else {
                    SendDebugLogFragment frag = new SendDebugLogFragment();
                    frag.setDebugMode(true);
                    FragmentNavigator.addFragment(this, R.id.activity_container, frag, false, false);
                }
            } else if (tag.equals("app_version")) {
                LogoFragment logoFragment = new LogoFragment();
                FragmentNavigator.addFragment(this, R.id.activity_container, logoFragment, false, false);
            } else if (tag.equals("app_appearance")) {
                AppearanceFragment frag = new AppearanceFragment();
                FragmentNavigator.addFragment(this, R.id.activity_container, frag, false, false);
            } else if (tag.equals("privacy_details") || tag.equals("device_settings") || tag.equals("accept_terms") || tag.equals("audio calibration") || tag.equals("stream service")) {
            } else if (tag.equals("app pre language")) {
                // The device is looked up first in DeviceManager and then in DeviceFinder. If both
                // miss, for example when the Device_UUID extra is absent, the DataFragInfo carries
                // a null device. The container id goes into the DataFragInfo too.
                FragSettingAppLanguage frag = new FragSettingAppLanguage();
                String uuid = intent.getStringExtra("Device_UUID");
                // The same two-step lookup, DeviceManager first and DeviceFinder second, is
                // repeated in each device-based branch below.
                DeviceItem item1 = DeviceManager.getInstance().findDevice(uuid);
                if (item1 == null) {
                    item1 = DeviceFinder.getInstance().findDevice(uuid);
                }
                DataFragInfo dataInfo = new DataFragInfo();
                dataInfo.setDeviceItem(item1);
                dataInfo.setFrameId(R.id.activity_container);
                frag.setDataInfo(dataInfo);
                FragmentNavigator.showFragment(this, R.id.activity_container, frag, false);
            } else if (tag.equals("app pre legal")) {
            } else if (tag.equals("app network management")) {
            } else if (tag.equals("app pre FAQ")) {
                // Either extra may be absent, in which case null is passed to the page.
                String headerTitle = intent.getStringExtra("header_title");
                String url = intent.getStringExtra("faq_url");
                FAQFragment frag = new FAQFragment();
                frag.setTitle(headerTitle);
                frag.setUrl(url);
                FragmentNavigator.addFragment(this, R.id.activity_container, frag, false, false);
            } else if (tag.equals("app txt FAQ")) {
            } else if (tag.equals("standby_mode")) {
            } else if (tag.equals("equalizer_setting_defunc")) {
            } else if (tag.equals("placement_defunc")) {
            } else if (tag.equals("how_to_preset_shortcut")) {
                // The page URL comes from a configured template rather than from the intent.
                UrlConfig urlConfig = UrlConfig.Holder.getInstance();
                String urlInfo = urlConfig.getUrl("how_to_preset_shortcut_url");
                String langPrefix = UserPhoneInfo.getUYeseeCustomLanPrefix();
                // If the template contains one %s, the language prefix fills it. If it has no
                // format specifier, String.format ignores the extra argument and returns the
                // template unchanged.
                String url = String.format(urlInfo, langPrefix);
                FAQFragment frag = new FAQFragment();
                // Unlike the other FAQ branches, the title is fixed to an empty string rather than
                // read from header_title.
                frag.setTitle("");
                frag.setUrl(url);
                FragmentNavigator.addFragment(this, R.id.activity_container, frag, false, false);
            } else if (tag.equals("first_guide_wiimhome")) {
                FragGuide frag = new FragGuide();
                FragmentNavigator.replaceFragment(this, R.id.activity_container, frag, false, false);
            } else if (tag.equals("config_dns")) {
            } else if (tag.equals("placement_pantheone")) {
                FragSpeakerPlaceMent frag = new FragSpeakerPlaceMent();
                FragmentNavigator.addFragment(this, R.id.activity_container, frag, false, false);
            } else if (tag.equals("can_not_control")) {
                // This branch and the "faq" branch add the same page class and differ only in the
                // product code string passed to it.
                FragBLElink3Product frag = new FragBLElink3Product();
                frag.setProductCode("CNC");
                FragmentNavigator.addFragment(this, R.id.activity_container, frag, false, false);
            } else if (tag.equals("can_not_search_ble")) {
                // One of the few pages inserted with showFragment, which takes one boolean instead
                // of two.
                Fraghomewerkstep1 frag = new Fraghomewerkstep1();
                FragmentNavigator.showFragment(this, R.id.activity_container, frag, false);
            } else if (tag.equals("faq")) {
                FragBLElink3Product frag = new FragBLElink3Product();
                frag.setProductCode("FAQ");
                FragmentNavigator.addFragment(this, R.id.activity_container, frag, false, false);
            } else if (tag.equals("HDMI_control")) {
                HDMIControlFragment frag = new HDMIControlFragment();
                FragmentNavigator.addFragment(this, R.id.activity_container, frag, false, false);
            } else if (tag.equals("Audio_Settings")) {
                FragAudioSetting frag = new FragAudioSetting();
                FragmentNavigator.addFragment(this, R.id.activity_container, frag, false, false);
            } else if (tag.equals("Audio_Output") || tag.equals("check_indoor_mode")) {
            } else if (tag.equals("CALIBRATION")) {
                FragCalibrationDesc frag = new FragCalibrationDesc();
                FragmentNavigator.addFragment(this, R.id.activity_container, frag, false, false);
            } else if (tag.equals("Out_Door")) {
            } else if (tag.equals("bit_perfect")) {
            } else if (tag.equals("SPDIF_STEAM")) {
                FragSPDIF frag = new FragSPDIF();
                frag.setSpdifSteam(true);
                FragmentNavigator.addFragment(this, R.id.activity_container, frag, false, false);
            } else if (tag.equals("need more help")) {
                // Same setup as "app pre FAQ" except that the page shows a back button.
                FAQFragment frag = new FAQFragment();
                String headerTitle = intent.getStringExtra("header_title");
                String url = intent.getStringExtra("faq_url");
                frag.setTitle(headerTitle);
                frag.setUrl(url);
                frag.setShowBackButton(true);
                FragmentNavigator.addFragment(this, R.id.activity_container, frag, false, false);
            } else if (tag.equals("WiFi_Status")) {
                // This tag, "ONLY5G" and "PREFERDNS" share FragWiFiStatus and differ only in which
                // option is switched on: none, setOnly5G or setPreferDns.
                FragWiFiStatus frag = new FragWiFiStatus();
                FragmentNavigator.addFragment(this, R.id.activity_container, frag, false, false);
            } else if (tag.equals("ONLY5G")) {
                FragWiFiStatus frag = new FragWiFiStatus();
                frag.setOnly5G(true);
                FragmentNavigator.addFragment(this, R.id.activity_container, frag, false, false);
            } else if (tag.equals("Overried_Volume_Buttons")) {
                FragOvrriedVolumeButton frag = new FragOvrriedVolumeButton();
                FragmentNavigator.addFragment(this, R.id.activity_container, frag, false, false);
            } else if (tag.equals("app fresh FAQ")) {
                // The help-desk page is set to show a close button and to hide its help entry.
                String headerTitle = intent.getStringExtra("header_title");
                String url = intent.getStringExtra("faq_url");
                FragFreshdeskFragment frag = new FragFreshdeskFragment();
                frag.setTitle(headerTitle);
                frag.setUrl(url);
                frag.setShowCloseButton(true);
                frag.setShowHelp(false);
                FragmentNavigator.addFragment(this, R.id.activity_container, frag, false, false);
            } else if (tag.equals("help center")) {
                FragmentNavigator.addFragment(this, R.id.activity_container, new HelpCenterFragment(), false, false);
            } else if (tag.equals("PREFERDNS")) {
                FragWiFiStatus frag = new FragWiFiStatus();
                frag.setPreferDns(true);
                FragmentNavigator.addFragment(this, R.id.activity_container, frag, false, false);
            }
            else if(tag.equals("new EQ")){
                // The page class comes from EqFragmentFactory.create(), so what appears for "new
                // EQ" is decided there.
                FragmentNavigator.addFragment(this, R.id.activity_container, EqFragmentFactory.create(), false, false);
            } else if (tag.equals("room correction")) {
                // The uuid is read from the "uuid" key, not "Device_UUID". It is logged and passed
                // to RoomCorrectionService before the introduction page is added.
                FragRCIntroduction frag = new FragRCIntroduction();
                AppLog.log("RoomCorrection", "room correction:uuid=" + intent.getStringExtra("uuid"));
                RoomCorrectionService.INSTANCE.startForUuid(intent.getStringExtra("uuid"));
                FragmentNavigator.addFragment(this, R.id.activity_container, frag, false, false);
            } else if (tag.equals("Chromecast built in enable service")) {
                // Opt_Source falls back to DataFragInfo's default source type when the extra is
                // absent, and the result goes into the DataFragInfo with the resolved device.
                FragChromecastBase frag = new FragChromecastEnableService();
                String uuid = intent.getStringExtra("Device_UUID");
                int type = intent.getIntExtra("Opt_Source", DataFragInfo.Companion.getDefaultSourceType());
                DataFragInfo dataInfo = new DataFragInfo();
                DeviceItem item = DeviceManager.getInstance().findDevice(uuid);
                if (item == null) {
                    item = DeviceFinder.getInstance().findDevice(uuid);
                }
                dataInfo.setDeviceItem(item);
                dataInfo.setFrameId(R.id.activity_container);
                dataInfo.setType(type);
                frag.setDataInfo(dataInfo);
                FragmentNavigator.addFragment(this, R.id.activity_container, frag, false, false);
            } else if (tag.equals("Chromecast enable manager")) {
                // Built like the enable-service page, but without a source type.
                FragChromecastBase frag = new FragChromecastManager();
                String uuid = intent.getStringExtra("Device_UUID");
                DeviceItem item = DeviceManager.getInstance().findDevice(uuid);
                if (item == null) {
                    item = DeviceFinder.getInstance().findDevice(uuid);
                }

                DataFragInfo dataInfo = new DataFragInfo();
                dataInfo.setDeviceItem(item);
                dataInfo.setFrameId(R.id.activity_container);
                frag.setDataInfo(dataInfo);
                FragmentNavigator.addFragment(this, R.id.activity_container, frag, false, false);
            } else if (tag.equals("wifi roaming")) {
                // This branch reads "DeviceUUID" without an underscore and passes the raw string
                // to the page, without any device lookup.
                String uuid = intent.getStringExtra("DeviceUUID");
                FragWifiRoaming frag = new FragWifiRoaming();
                frag.setDeviceUuid(uuid);
                FragmentNavigator.addFragment(this, R.id.activity_container, frag, false, false);
            } else if (tag.equals("audio input")) {
                FragmentNavigator.addFragment(this, R.id.activity_container, new FragAudioInput(), false, false);
            } else if (tag.equals("SubWoofer")) {
                FragmentNavigator.addFragment(this, R.id.activity_container, new FragSubwoofer(), false, false);
            } else if (tag.equals("Light_alarm") || tag.equals("LIGHT_ALARM_LIST") || tag.equals("EDIT_ROUTINE")) {

            } else if (tag.equals("Remote Control")) {
                // The device is resolved, wrapped with the container id and source type, and the
                // same DataFragInfo goes to whichever remote page is chosen below.
                String UUID = intent.getStringExtra("Device_UUID");
                DataFragInfo dataInfo = new DataFragInfo();
                DeviceItem item = DeviceManager.getInstance().findDevice(UUID);
                if (item == null) {
                    item = DeviceFinder.getInstance().findDevice(UUID);
                }
                dataInfo.setDeviceItem(item);
                dataInfo.setFrameId(R.id.activity_container);
                int type = intent.getIntExtra("Opt_Source", DataFragInfo.Companion.getDefaultSourceType());
                dataInfo.setType(type);
                // The shared scan flag is cleared before either remote page is added.
                RemoteScanManager.INSTANCE.setScanning(false);
                // a paired BLE HID remote with a name goes to the switch page
                if (item != null && item.remoteBleHIDStatus != null && TextUtils.equals(item.remoteBleHIDStatus.getStatus(), RemoteBleHidHelper.INSTANCE.getStatusKey()) && !TextUtils.isEmpty(item.remoteBleHIDStatus.getName())) {
                    FragRemoteBase frag = new FragRemoteSwitch();
                    frag.setDataInfo(dataInfo);
                    FragmentNavigator.addFragment(this, R.id.activity_container, frag, false, false);
                } else {
                    // Reached when the device is not found, has no BLE HID status, has a different
                    // status or has an empty name. For example, a matching status with an empty
                    // name still lands here, and the hint is shown.
                    FragRemoteCantFind frag = new FragRemoteCantFind();
                    frag.setDataInfo(dataInfo);
                    frag.setShowHint(true);
                    FragmentNavigator.addFragment(this, R.id.activity_container, frag, false, false);
                }
            } else if (tag.equals("BTSpeakerSetting")) {
            } else if (tag.equals("PLACEMENT_EQ")) {
                FragmentNavigator.addFragment(this, R.id.activity_container, new FragEQPlaceMent(), false, false);
            } else if (tag.equals("SET_ROUTINES_TIME")) {

            } else if (tag.equals("TEST_UPNP")) {
                FragmentNavigator.addFragment(this, R.id.activity_container, new FragTestUPNP(), false, false);
            } else if (tag.equals("Clock Display") || tag.equals("Clock Display Time") || tag.equals("Schedule Time") || tag.equals("Device Tutorial") || tag.equals("ROUTINE_ACTIONS")) {

            } else if (tag.equals("first_guide_wiimlight")) {

            } else if (tag.equals("3rd_party_streaming_portal")) {
                // Same lookup-and-wrap pattern as the language page, with the page added through
                // addFragment.
                FragThirdPartyStreamingPortal frag = new FragThirdPartyStreamingPortal();
                String uuid = intent.getStringExtra("Device_UUID");
                DeviceItem item = DeviceManager.getInstance().findDevice(uuid);
                if (item == null) {
                    item = DeviceFinder.getInstance().findDevice(uuid);
                }
                DataFragInfo dataInfo = new DataFragInfo();
                dataInfo.setDeviceItem(item);
                dataInfo.setFrameId(R.id.activity_container);
                frag.setDataInfo(dataInfo);
                FragmentNavigator.addFragment(this, R.id.activity_container, frag, false, false);
            } else if (tag.equals("Check fo Update")) {
                // The update page is told to start checking on its own.
                CheckForUpdateFragment frag = new CheckForUpdateFragment();
                frag.setAutoCheck(true);
                FragmentNavigator.addFragment(this, R.id.activity_container, frag, false, false);
            } else if (tag.equals("GroupAudioDelay")) {
                FragGroupAudioDelay frag = new FragGroupAudioDelay();
                FragmentNavigator.addFragment(this, R.id.activity_container, frag, false, false);
            } else if (tag.equals("Group_Item_Setting")) {
                // Group_ID is passed unchecked, so an absent extra gives the page a null group id
                // alongside the resolved device.
                FragGroupSetting frag = new FragGroupSetting();
                String uuid = intent.getStringExtra("Device_UUID");
                String groupID = intent.getStringExtra("Group_ID");
                DeviceItem item = DeviceManager.getInstance().findDevice(uuid);
                if (item == null) {
                    item = DeviceFinder.getInstance().findDevice(uuid);
                }
                DataFragInfo dataInfo = new DataFragInfo();
                dataInfo.setDeviceItem(item);
                dataInfo.setFrameId(R.id.activity_container);
                frag.setDataInfo(dataInfo);
                frag.setGroupId(groupID);
                FragmentNavigator.addFragment(this, R.id.activity_container, frag, false, false);
            } else if (tag.equals("mrm group v2")) {
                // This tag also makes finish use the slide-down exit animation.
                FragMRMGroup frag = new FragMRMGroup();
                String uuid = intent.getStringExtra("Device_UUID");
                // From_Type is -1 when the extra is absent.
                int fromType = intent.getIntExtra("From_Type", -1);
                DeviceItem deviceItem = DeviceManager.getInstance().findDevice(uuid);
                if (deviceItem == null) {
                    deviceItem = DeviceFinder.getInstance().findDevice(uuid);
                }
                // The current group is fetched only for a resolved device. When neither lookup
                // finds one, both the device and the group passed to the page are null.
                Group group = null;
                if (deviceItem != null) {
                    group = LPDeviceNewGroupManager.INSTANCE.getCurrentGroup(deviceItem.uuid);
                }
                DataFragInfo dataInfo = new DataFragInfo();
                dataInfo.setDeviceItem(deviceItem);
                dataInfo.setFrameId(R.id.activity_container);
                frag.setDataInfo(dataInfo);
                frag.setGroupType(GROUP_TYPE.DEVICE_JOIN_GROUP_UI2);
                frag.setFromType(fromType);
                frag.setDeviceItem(deviceItem);
                frag.setCurrentGroup(group);
                FragmentNavigator.addFragment(this, R.id.activity_container, frag, false, false);
            } else if (tag.equals("Select Beta Firmware")) {
                FragmentNavigator.addFragment(this, R.id.activity_container, new FragSelectBetaFW(), false, false);
            } else if (tag.equals("ScreenSettings")) {
                FragScreenSettings frag = new FragScreenSettings();
                // getSerializableExtra returns null when the extra is absent, and the cast then
                // passes null brightness info to the page.
                ScreenBrightnessInfo mInfo = (ScreenBrightnessInfo) intent.getSerializableExtra("ScreenSettings_Info");
                String uuid = intent.getStringExtra("Device_UUID");
                frag.setBrightnessInfo(mInfo);
                frag.setDeviceUuid(uuid);
                FragmentNavigator.addFragment(this, R.id.activity_container, frag, false, false);
            }
        } else if (intent.hasExtra("TAG_NEW_FRAGMENT") && intent.getSerializableExtra("TAG_NEW_FRAGMENT") instanceof Class) {
            // The instanceof check above guarantees a Class value. The class needs an accessible
            // no-argument constructor and must be a Fragment subclass.
            Class cls = (Class) intent.getSerializableExtra("TAG_NEW_FRAGMENT");
            try {
                // A failed instantiation or a failed cast to Fragment throws an Exception, which
                // is caught and printed, leaving the container empty.
                Fragment frag = (Fragment) cls.newInstance();
                Bundle bundle = intent.getBundleExtra("data");
                if (bundle != null) {
                    frag.setArguments(bundle);
                }

                FragmentNavigator.addFragment(this, R.id.activity_container, frag, false, false);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (pendingFragment != null) {
            // The field is cleared before the page is added, so a later activity started without
            // extras does not show the same page again.
            Fragment frag = pendingFragment;
            pendingFragment = null;
            FragmentNavigator.addFragment(this, R.id.activity_container, frag, false, false);
        }
    }

    /**
     * The page currently in the container decides how the key is handled. The two back-base page
     * types consume every key, calling onBackKeyDown only for back. Other keys such as volume
     * therefore never reach the default handling while such a page is shown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment frag = fm.findFragmentById(R.id.activity_container);
        // The checks run in this order, so a page matching more than one type is handled by the
        // first check it matches.
        if (frag instanceof FragTabBackBase) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                ((FragTabBackBase) frag).onBackKeyDown();
            }
            return true;
        } else if (frag instanceof FragEasyLinkBackBase) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                ((FragEasyLinkBackBase) frag).onBackKeyDown();
            }
            return true;
        } else if (frag instanceof RootFragment) {
            // When the RootFragment branch pops a stack, the method returns false without calling
            // super. When nothing was popped, the key falls through to super.onKeyDown.
            if (handleBackKey(keyCode, (RootFragment) frag)) {
                return false;
            }
        }else if(frag instanceof FragRCStepMeasureStereo){
            // Back is swallowed only while the measurement page reports isMeasuring. Other keys,
            // and back when not measuring, go to the default handling. FragMeasurement below works
            // the same way.
            if (keyCode == KeyEvent.KEYCODE_BACK && ((FragRCStepMeasureStereo) frag).isMeasuring())
                return true;
        } else if(frag instanceof FragMeasurement){
            if (keyCode == KeyEvent.KEYCODE_BACK && ((FragMeasurement) frag).isMeasuring())
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private long backPressTime = 0;

    /**
     * Handles only the back key, and pops at most one level per press. For example, a RootFragment
     * with one child entry has that child popped. With no child entries and two entries on the
     * activity stack, the activity's top entry is popped. With both stacks empty it returns false.
     */
    private boolean handleBackKey(int keyCode, RootFragment fragment) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }

        // The page's own child stack is tried before the activity's stack, so nested navigation
        // inside the root page unwinds first.
        FragmentManager fm = fragment.getChildFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            FragmentHelper.popChildBackStack(fragment);
            return true;
        }

        // Reached only when the child stack is empty.
        FragmentManager sfm = getSupportFragmentManager();
        if (sfm.getBackStackEntryCount() > 0) {
            sfm.popBackStack();
            return true;
        }

        // With nothing to pop, the caller falls through to super.onKeyDown.
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra("FRAGMENT_TAG")) {
            String tag = intent.getStringExtra("FRAGMENT_TAG");
            if (tag.equals("Light_alarm")) {
            }
        }
    }

    @Override
    protected void onResume() {
        // When isTablet() returns false, the activity is forced to portrait unless landscape was
        // explicitly requested. The orientation is set before super.onResume.
        boolean bTablet = TabletUtils.isTablet();
        if (!bTablet) {
            // For example, a request of SCREEN_ORIENTATION_SENSOR or an unspecified orientation is
            // replaced by portrait, while an earlier landscape request is kept.
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        super.onResume();
    }
}
