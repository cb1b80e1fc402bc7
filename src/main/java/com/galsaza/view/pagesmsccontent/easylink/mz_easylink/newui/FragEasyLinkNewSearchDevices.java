/*
 * Runs the device-search step of an add-device flow. A background poller thread reads the device
 * list every 300 ms and posts each count to uiHandler. There, updateScanResult moves the screen
 * between searching, found and nothing-found states, and it leaves the page once devices are seen
 * on two polls in a row. The same uiHandler drives the "Searching" text loop and takes message
 * 2000, which ends a BLE scan after 15 seconds or on the first accepted device. A Wi-Fi broadcast
 * receiver shows or hides the buttons and can jump to a no-Wi-Fi step, and the button taps choose
 * the next LinkDeviceAddActivity step from AppConfig flags. leaveSearchPage, the shared exit,
 * stays put while the BLE dialog is showing, as bleDialogVisible records.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.newui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentalia.wiimu.common.widget.tablet.TabletUtils;
import com.lp.ble.entity.BleDevice;
import com.lp.ble.manager.BleManager;
import com.lp.ble.manager.BleScanListener;
import com.galsaza.Russound.R;
import com.galsaza.action.AppFirstTimeSessions;
import com.galsaza.action.LocalSharedPreferenceUtil;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceItem;
import com.galsaza.service.DeviceManager;
import com.galsaza.service.errordevice.ErrorDeviceManager;
import com.galsaza.utils.AnalyticsTracker;
import com.galsaza.utils.AndroidVersionUtils;
import com.galsaza.utils.BLEDialogUtil;
import com.galsaza.utils.NetworkUtils;
import com.galsaza.utils.ble.BleConnectHelper;
import com.galsaza.utils.ble.BleSetupHelper;
import com.galsaza.utils.device.RouterInfo;
import com.galsaza.view.custom_view.Radar;
import com.galsaza.view.pagesmsccontent.ContainerActivity;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;
import com.galsaza.view.pagesmsccontent.easylink.ble_link_3.FragBLELink3HelperH5;
import com.galsaza.view.pagesmsccontent.easylink.ble_link_3.FragBLELink3IndicatorNotOn;
import com.galsaza.view.pagesmsccontent.easylink.ble_link_3.FragBLElink3Product;
import com.galsaza.view.pagesmsccontent.easylink.direct_ez_android_o.FragDirectLinkBase;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.teleal.cling.protocol.l_2;

import bleconnection.BleConnectionManager;
import com.skin.font.FontApplier;
import com.skin.font.FontProvider;
import ui.ViewUtils;
import logging.AppLog;
import skin.StringResolver;
import listener.OnStepClickListener;
import config.AppConfig;
import config.ThemeColors;

/**
 * Lifecycle order: onCreate registers the Wi-Fi receiver. onCreateView builds the views, then
 * binds the clicks, then applies theme and fonts. onResume starts a fresh poller and onPause stops
 * it. onDestroyView clears the handlers and the receiver and drops rootView.
 */
public class FragEasyLinkNewSearchDevices extends FragDirectLinkBase implements OnStepClickListener {
    private View rootView = null;       // 根视图
    private TextView noInternetHintText = null;     // 无网络提示

    private ImageView logoImage = null;
    private TextView searchHintText = null;     // 搜索提示 Searching

    private TextView deviceStatusText = null;         // 设备状态，title 描述
    private TextView extraHintText = null;
    private Button addDeviceButton = null;

    private TextView searchResultsText = null;  // 搜索到设备数量一般情况为空显示，并且和搜索一起
    private Radar radar;                        // 搜索界面的波纹
    private TextView faqText;                   // FAQ / 设置按钮
    private Button directButton;                // 直连按钮

    private TextView wifiHintText;              // WiFi 提示

    private String searchingText = null;        // Searching

    private boolean searchPaused = false;

    private DeviceScanPoller scanPoller;


    private Button wifiSettingButton;           // Wi-Fi 设置按钮

    private RelativeLayout searchLayout = null;
    private TextView extraText = null;
    private TextView helpText = null;
    private TextView titleText = null;
    private TextView buttonHintText;

    /**
     * Number of ticks in one animation cycle: the tick value wraps back to 0 on reaching this, so
     * it runs 0 to 5. It must stay below 2000 so that no tick is ever taken for the stop message.
     */
    private static int searchDotSteps = 6;      // Searching 动画的循环步数
    /**
     * Carries three kinds of work: the Searching ticks (what = 0..5), the scan-stop message (what
     * = 2000), and the runnables that updateScanResult and stopScan post. Clearing its queue
     * therefore cancels all three at once.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The what value only counts ticks. The text set on each tick below does not depend on
            // it.
            int count = msg.what;
            String dot = searchingText;
            // The stop check comes before any text update, so a 2000 message ends the scan without
            // drawing one more tick and without scheduling the next one.
            if (count == 2000) {
                stopScan();
                return;
            }
            searchHintText.setText(dot + "  ...");


            // With a custom title, the plain searchingText replaces the text just set, dropping
            // the trailing dots.
            if (AppConfig.customSearchingTitle) {
                searchHintText.setText(searchingText);
            }
            if(AppConfig.directEz3){
                searchHintText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            count++;
            int delay = 500;
            // Example: a tick with what 5 becomes 6, reaches searchDotSteps and is reset, so the
            // next message carries 0.
            if (count >= searchDotSteps) {
                count = 0;
            }

            // Each tick schedules the next one 500 ms later, so the loop runs until something
            // clears uiHandler's queue: onDestroyView, stopScan, or a BLE device being found.
            sendEmptyMessageDelayed(count, delay);
        }
    };
    private Button confirmButton;
    private boolean startPollerOnResume = true;
    private boolean showBleDialogOnResume = true;
    /**
     * Static, so every instance of this fragment shares one queue.
     * removeCallbacksAndMessages(null) on it drops the pending no-device check of any instance.
     */
    private static Handler mainHandler = new Handler();
    /**
     * The delayed steps of a tap and of the BLE dialog's dismissal: kept apart from uiHandler,
     * whose queue a found BLE device and the scan's stop clear.
     */
    private Handler actionHandler = new Handler();

    /**
     * Checks that the phone has BLE and an adapter, showing a failure toast if not, and then hands
     * on to checkBtEnabled, which either asks to turn Bluetooth on or starts the scan.
     */
    private void checkBleSupport() {
        if (!getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            WAApplication.instance.showToast(getActivity(), true, StringResolver.getString("content_Fail"));
            return;
        }
        if (getActivity() == null) {
            return;
        }
        BluetoothManager bluetoothManager = (BluetoothManager) getActivity().getSystemService(Context.BLUETOOTH_SERVICE);
        // Stored in the field so that checkBtEnabled can read it. If it stays null, checkBtEnabled
        // does nothing.
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            WAApplication.instance.showToast(getActivity(), true, StringResolver.getString("content_Fail"));
            return;
        }
        checkBtEnabled();
    }

    // 检查手机蓝牙是否打开
    private void checkBtEnabled() {
        AppLog.e("BLE-SETUP", "FragEasyLinkNewSearchDevices  checkBTEnable++");
        if (bluetoothAdapter != null) {
            if (!bluetoothAdapter.isEnabled()) {
                Intent enableBluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // Asks the system to turn Bluetooth on with request code 1. The scan does not
                // start on this path.
                startActivityForResult(enableBluetoothIntent, 1);
            } else {
                startBleScan();
            }
        }
    }

    /**
     * 离开搜索页：保存选中的设备，释放蓝牙连接并关闭当前 Activity
     */
    private void leaveSearchPage() {
        // The saved device becomes the app's selected device before any of the exit checks below,
        // so this assignment happens even when the page then stays open.
        String devId = LocalSharedPreferenceUtil.getSavedDeviceId();
        if (!TextUtils.isEmpty(devId)) {
            DeviceItem device = DeviceManager.getInstance().getDevice(devId);
            if (device != null) {
                // A device whose status reports a build backup is never made the selected device.
                if(!device.devStatus.isBuildBackup()) {
                    WAApplication.instance.selectedDevice = device;
                }
            }
        }
        if(getActivity() == null)
            return ;

        // While the BLE setup dialog is showing, the page stays open. The dialog's onDismiss later
        // retries leaving if devices exist.
        if(BleSetupHelper.INSTANCE.isDialogShowing())
            return ;

        // bleDialogVisible is set by the dialog callbacks in showBleDialog. Only when it is false
        // are the BLE helper reset, the connections closed, their listeners detached, and the
        // activity finished.
        if(!bleDialogVisible) {
            BleSetupHelper.INSTANCE.reset();
            if (AppConfig.bleConnectionMode) {
                BleConnectionManager.getInstance().disconnect();
                BleConnectionManager.getInstance().setListener(null);
            }
            BleManager.getInstance().disconnect();
            BleManager.getInstance().setConnectListener(null);

            getActivity().finish();
        }
    }



    /**
     * When true, a Previous tap also finishes the host activity after the base class has handled
     * the tap.
     */
    private boolean finishOnPrev = false;

    @Override
    public void onClickPrev() {
        super.onClickPrev();
        if (finishOnPrev) {
            getActivity().finish();
        }
    }

    private void openWifiSettings(View view) {
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    /**
     * Opens the outdoor page in a new ContainerActivity first, then goes through leaveSearchPage,
     * which may finish this activity.
     */
    private void openOutDoorPage() {
        if(getActivity() == null)
            return ;
        Intent intent = new Intent(getActivity(), ContainerActivity.class);
        intent.putExtra("FRAGMENT_TAG", "Out_Door");
        getActivity().startActivity(intent);
        leaveSearchPage();
    }

    // 点击反馈链接
    private void onFeedbackClick() {
        if(getActivity() == null)
            return ;
        // The feedback screen opens only when the host is a LinkDeviceAddActivity; any other host
        // ignores the tap.
        if (getActivity() instanceof LinkDeviceAddActivity) {
            ((LinkDeviceAddActivity) getActivity()).openFeedback(getActivity());
        }
    }

    private void onDirectClick(View view) {
        leaveSearchPage();
    }

    private void onConfirmClick(View view) {
        leaveSearchPage();
    }

    /**
     * This matches initView: with faqAsSettings the FAQ view is shown as a settings icon and opens
     * network setup, otherwise it opens the add-device screen.
     */
    private void onFaqClick(View view) {
        if (AppConfig.faqAsSettings) {
            openNetworkSetup();
        } else {
            openAddDeviceActivity();
        }
    }

    private void initExtras() {
    }

    private void openNetworkSetup() {
        if(getActivity() == null)
            return ;
        if (getActivity() instanceof LinkDeviceAddActivity) {
            ((LinkDeviceAddActivity) getActivity()).openNetworkSetup(getActivity());
        }
    }

    private void onHelpClick(View view) {
        AppLog.e("UI", "FragEasyLinkNewSearchDevices:initHelpEvet:onClick");

        // helpEntry picks between two help fragments, both added into the vlink_add_frame
        // container.
        if (AppConfig.helpEntry) {
            FragBLElink3Product fragBLElinkProduct = new FragBLElink3Product();
            fragBLElinkProduct.setSource("deviceadd");
            FragmentNavigator.addFragment(getActivity(), R.id.vlink_add_frame, fragBLElinkProduct, true);
        } else {
            FragBLELink3HelperH5 fragBLELinkHelperH5 = new FragBLELink3HelperH5();
            fragBLELinkHelperH5.setPageUrl("");
            FragmentNavigator.addFragment(getActivity(), R.id.vlink_add_frame, fragBLELinkHelperH5, true);
        }
    }

    private void openAddDeviceActivity() {
        if(getActivity() == null)
            return ;
        if (getActivity() instanceof LinkDeviceAddActivity) {
            ((LinkDeviceAddActivity) getActivity()).openAddDevice(getActivity());
        }
    }

    /**
     * Guards registerWifiReceiver and unregisterWifiReceiver, so that the double registration
     * attempt from onCreate and onCreateView registers the receiver only once.
     */
    private boolean receiverRegistered = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is not yet attached this returns early, and the onCreateView call does
        // the registration.
        registerWifiReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView is reused only while it survives. onDestroyView sets it to null, so a view
        // created again is inflated anew.
        if (rootView == null) {
            // 平板与手机使用不同的布局
            int layoutId;
            if (TabletUtils.isTablet()) {
                layoutId = R.layout.frag_link_add_new_tablet;
            } else {
                layoutId = R.layout.frag_link_add_new;
            }
            // With a null parent, the layout root's own layout_ attributes are not applied.
            rootView = inflater.inflate(layoutId, null);
        }
        // Order matters: initUtils applies fonts and colours to the fields that initView looks up,
        // and bindSlots attaches listeners to those same views.
        initView();
        bindSlots();
        initUtils();
        // onDestroyView unregisters the Wi-Fi receiver, so a view made again registers it again.
        registerWifiReceiver();

        return rootView;
    }

    /**
     * 初始化View，设置提示文字到UI
     */
    public void initView() {
        // 未连接外网提示
        noInternetHintText = rootView.findViewById(R.id.txt_hint_dev_no_internet);
        // 状态提示
        searchHintText = rootView.findViewById(R.id.txt_search_hint);

        deviceStatusText = rootView.findViewById(R.id.txt_hint_dev_status);
        deviceStatusText.setVisibility(View.VISIBLE);
        addDeviceButton = rootView.findViewById(R.id.btn_dev_add);

        searchResultsText = rootView.findViewById(R.id.txt_search_results);

        wifiSettingButton = rootView.findViewById(R.id.btn_dev_wifi_setting);
        wifiHintText = rootView.findViewById(R.id.tv_varo_wifi_hint);

        buttonHintText=rootView.findViewById(R.id.txt_button_hint);

        directButton = rootView.findViewById(R.id.btn_direct);
        faqText = rootView.findViewById(R.id.txt_faq);

        // The FAQ view is optional in the layout. With faqAsSettings it loses its text and takes a
        // settings drawable as its background, if that drawable resolves.
        if (faqText != null) {
            if (AppConfig.faqAsSettings) {
                faqText.setText(StringResolver.getString(""));
                Drawable settingImage = StringResolver.getDrawable("global_table_set_d");
                if (settingImage != null) {
                    faqText.setBackground(settingImage);
                }
            } else {
                faqText.setText(StringResolver.getString("setting_FAQ"));
            }
        }

        // Searching
        searchingText = StringResolver.getString("adddevice_Searching_for_M_ZO_Wireless_Hi_Fi_System");

        // Replaces the default searching text with a format string filled in with the add-device
        // title.
        if (AppConfig.customSearchingTitle) {
            String strM_search = StringResolver.getString("newadddevice_Searching_for_your______");
            searchingText = String.format(strM_search, "" + StringResolver.getString("title_dev_add"));
        }

        wifiSettingButton.setText(StringResolver.getString("adddevice_Settings"));
        if (AppConfig.directModeButton && directButton != null) {
            directButton.setText(StringResolver.getString("devicelist_Direct_Mode"));
        }

        addDeviceButton.setText(StringResolver.getString("adddevice_Add_Device"));

        // The SSID is only used inside the outdoor-mode description below. A missing WifiInfo
        // leaves it empty.
        WifiInfo info = NetworkUtils.getWifiInfo();
        String ssid = "";
        if (info != null) {
            ssid = info.getSSID();
        }
        String displaySsid = "";
        if (ssid != null) {
            displaySsid = WAApplication.normalizeSsid(ssid);
        }

        String strDescriptionFmt = "";
        // In outdoor mode, the status text tells the user which network the phone is on and which
        // way to go, depending on WAApplication.outdoorNetwork. Otherwise it is a generic power-up
        // hint.
        if (AppConfig.outdoorMode) {
            if (WAApplication.outdoorNetwork) {
                strDescriptionFmt = StringResolver.getString("Your_phone_is_connected_to_xxx_in_Outdoor_Mode_Please_tap_the_below_button_to_enter_Outdoor_Mode");
                strDescriptionFmt = String.format(strDescriptionFmt, displaySsid);
            } else {
                strDescriptionFmt = StringResolver.getString("Your_phone_is_connected_to_xxx_in_Indoor_Mode_Please_tap_Add_Device_button_to_connect_device_to_Indoor_Network");
                strDescriptionFmt = String.format(strDescriptionFmt, displaySsid);
            }
        } else {
            strDescriptionFmt = StringResolver.getString("adddevice_Please_make_sure_your_device_is_powered_up_and_connected_to_the_same_network");
        }
        String strBottom = StringResolver.getString("adddevice_To_set_up_a_new_device__tap_the_button_below_to_start");
        deviceStatusText.setText(strDescriptionFmt);
        if(AppConfig.directEz3){
            deviceStatusText.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        radar = rootView.findViewById(R.id.radar);

        // 添加  confirm 按钮
        confirmButton = rootView.findViewById(R.id.btn_confirm);
        if (confirmButton != null) {
            confirmButton.setText(StringResolver.getString("adddevice_Confirm"));
        }
        // Builds the feedback link inside the Wi-Fi hint. The leading space is dropped when
        // helpEntry is on.
        if (ssid != null) {
            if (AppConfig.feedbackLink) {
                if (wifiHintText != null) {
                    String strFeedBack = " " + StringResolver.getString("adddevice_Give_Us_Feedback");
                    if (AppConfig.helpEntry) {
                        strFeedBack = StringResolver.getString("adddevice_Give_Us_Feedback");
                    }
                    // The span starts where the resolved feedback text begins within strFeedBack
                    // and runs to the end, so a leading space is left outside the clickable area.
                    int startIndex = strFeedBack.indexOf(StringResolver.getString("adddevice_Give_Us_Feedback"));
                    SpannableString sb = new SpannableString(strFeedBack);
                    ClickableSpan span = new ClickableSpan() {

                        @Override
                        public void onClick(View widget) {
                            onFeedbackClick();
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(ThemeColors.highlight);
                            ds.setUnderlineText(false); // 去掉下划线
                        }
                    };
                    sb.setSpan(span, startIndex, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    wifiHintText.setText(sb);

                    if(AppConfig.helpEntry){
                        wifiHintText.setGravity(Gravity.CENTER_HORIZONTAL);
                    }
                    // LinkMovementMethod is what delivers clicks to the ClickableSpan. The
                    // transparent highlight stops the tapped text from flashing.
                    wifiHintText.setHighlightColor(Color.TRANSPARENT);
                    wifiHintText.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        }
        // 开始 Searching 动画
        uiHandler.sendEmptyMessage(0);

        initExtras();

        if (AppConfig.helpEntry) {
            bindHelpText();
        }
    }

    /**
     * 绑定用户UI事件
     */
    public void bindSlots() {
        // 底层绑定基类切换Fragment事件
        bindSlots4StepPrevNext(rootView);

        // The flags are tested in a fixed order and the first match wins: Baidu login, WPS, a
        // phone on the device's AP, BLE v1/v2, BLE 3, direct link, speaker check, 2.4G step, and
        // finally password entry.
        addDeviceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.INSTANCE.logEvent("3"); // 添加设备
                // Read once per tap. Both device-AP branches below need it to be non-null with a
                // netstat other than 2.
                DeviceItem masterDevice = WAApplication.instance.masterDevice;
                // 百度登陆
                if (AppConfig.baiduLogin) {
                    ((LinkDeviceAddActivity) getActivity()).goToStep(LinkDeviceAddActivity.STEPLINK.LINK_BAIDU_LOGIN_READY);
                } else if (AppConfig.wpsLink) {
                    // 需要WPS连接
                    ((LinkDeviceAddActivity) getActivity()).goToStep(LinkDeviceAddActivity.STEPLINK.LINK_STEP_WPS);
                } else if (NetworkUtils.isConnectedToDeviceAp() && masterDevice != null && masterDevice.devStatus.netstat != 2) {
                    // The direct AP-list step depends on the directEz variant, with directEz4
                    // checked before directEz3.
                    if (AppConfig.directEz4) {
                        ((LinkDeviceAddActivity) getActivity()).goToStep(LinkDeviceAddActivity.STEPLINK.LINK_DIRECTEZ4_CHOOSE_APLIST);
                    } else if (AppConfig.directEz3) {
                        ((LinkDeviceAddActivity) getActivity()).goToStep(LinkDeviceAddActivity.STEPLINK.LINK_DIRECTEZ3_CHOOSE_APLIST);
                    } else {
                        ((LinkDeviceAddActivity) getActivity()).goToStep(LinkDeviceAddActivity.STEPLINK.LINK_DIRECT_CHOOSE_NETWORK);
                    }
                } else if (AppConfig.bleLink || AppConfig.bleLinkV2) {
                    // For BLE v1/v2, directDeviceList sends the user to the device list instead of
                    // the BLE WPS step.
                    if (AppConfig.directDeviceList) {
                        ((LinkDeviceAddActivity) getActivity()).goToStep(LinkDeviceAddActivity.STEPLINK.LINK_DIRECT_DEVICE_LIST);
                    } else {
                        ((LinkDeviceAddActivity) getActivity()).goToStep(LinkDeviceAddActivity.STEPLINK.LINK_BLE_WPS);
                    }
                } else if (AppConfig.bleLink3 || AppConfig.bleLink3Compat) {
                    // The BLE 3 step runs 400 ms later on actionHandler. Because onDestroyView
                    // clears that handler, leaving the view within that window cancels the
                    // navigation.
                    actionHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (AppConfig.ble3Wps) {
                                ((LinkDeviceAddActivity) getActivity()).goToStep(LinkDeviceAddActivity.STEPLINK.LINK_BLE3_WPS);
                            } else {
                                // Inside the delayed step the priority is: indicator check
                                // fragment, then device AP, then device list, then BLE3 search or
                                // power-on.
                                if(AppConfig.ble3IndicatorCheck) {
                                    ((LinkDeviceAddActivity) getActivity()).showFragment(new FragBLELink3IndicatorNotOn(), false);
                                } else if (NetworkUtils.isConnectedToDeviceAp()) {
                                    ((LinkDeviceAddActivity) getActivity()).goToStep(LinkDeviceAddActivity.STEPLINK.LINK_DIRECT_SELECT_DEVICE);
                                } else if(AppConfig.directDeviceList) {
                                    ((LinkDeviceAddActivity) getActivity()).goToStep(LinkDeviceAddActivity.STEPLINK.LINK_DIRECT_DEVICE_LIST);
                                } else {
                                    if (AppConfig.ble3Search) {
                                        ((LinkDeviceAddActivity) getActivity()).goToStep(LinkDeviceAddActivity.STEPLINK.LINK_BLE3_SEARCH);
                                    } else {
                                        ((LinkDeviceAddActivity) getActivity()).goToStep(LinkDeviceAddActivity.STEPLINK.LINK_BLE3_POWERON);
                                    }
                                }
                            }

                        }
                    }, 400);
                    // These lines run straight away on the tap, before the delayed navigation. The
                    // flag is set and then read back before onConnectDeviceStarted is called.
                    AppFirstTimeSessions.setConnectDevice(true);
                    if (AppFirstTimeSessions.getConnectDevice()) {
                        ((LinkDeviceAddActivity)getActivity()).onConnectDeviceStarted();
                    }
                } else if(AppConfig.directLink) {
                    // The same device-AP test as above, repeated under directLink. When the phone
                    // is not on the device AP, directLinkDeviceList picks between the device list
                    // and device selection.
                    if (NetworkUtils.isConnectedToDeviceAp() && masterDevice != null && masterDevice.devStatus.netstat != 2) {
                        if (AppConfig.directEz4) {
                            ((LinkDeviceAddActivity) getActivity()).goToStep(LinkDeviceAddActivity.STEPLINK.LINK_DIRECTEZ4_CHOOSE_APLIST);
                        } else if (AppConfig.directEz3) {
                            ((LinkDeviceAddActivity) getActivity()).goToStep(LinkDeviceAddActivity.STEPLINK.LINK_DIRECTEZ3_CHOOSE_APLIST);
                        } else {
                            ((LinkDeviceAddActivity) getActivity()).goToStep(LinkDeviceAddActivity.STEPLINK.LINK_DIRECT_CHOOSE_NETWORK);
                        }
                    } else {
                        if (AppConfig.directLinkDeviceList) {
                            ((LinkDeviceAddActivity) getActivity()).goToStep(LinkDeviceAddActivity.STEPLINK.LINK_DIRECT_DEVICE_LIST);
                        } else {
                            ((LinkDeviceAddActivity) getActivity()).goToStep(LinkDeviceAddActivity.STEPLINK.LINK_DIRECT_SELECT_DEVICE);
                        }
                    }
                } else if (AppConfig.speakerCompatibleStep) {
                    ((LinkDeviceAddActivity) getActivity()).goToStep(LinkDeviceAddActivity.STEPLINK.LINK_SPEAKER_COMPATIBLE);
                } else if (AppConfig.band2g4Step) {
                    ((LinkDeviceAddActivity) getActivity()).goToStep(LinkDeviceAddActivity.STEPLINK.LINK_2P4G);
                } else {
                    ((LinkDeviceAddActivity) getActivity()).goToStep(LinkDeviceAddActivity.STEPLINK.LINK_INPUT_PWD);
                }
            }
        });

        // The Wi-Fi settings button only appears when Wi-Fi is off; see onResume and the receiver.
        wifiSettingButton.setOnClickListener(v -> openWifiSettings(v));

        if (AppConfig.directModeButton) {
            if (directButton != null) {
                directButton.setOnClickListener(v -> onDirectClick(v));
            }
        }

        if (confirmButton != null) {
            confirmButton.setOnClickListener(v -> onConfirmClick(v));
        }


        if (faqText != null) {
            faqText.setOnClickListener(v -> onFaqClick(v));
        }

    }

    // 初始化UI相关数据；对字体，颜色相关参数驱动配置
    public void initUtils() {
        // Adjusts the status-bar inset and colour before the fonts and theme colours are applied
        // to the views found in initView.
        ViewUtils.adjustStatusBar(rootView, true);
        ViewUtils.setStatusBarColor(getActivity(), true, ThemeColors.statusBar);
        applyFonts();
        updateTheme();
    }


    /**
     * Set when the no-device check is scheduled, and never cleared in this class. The check is
     * therefore posted at most once per fragment instance, even if mainHandler later drops it.
     */
    private boolean retryScheduled = false;

    // 定时轮询已发现的设备数量
    class DeviceScanPoller extends Thread {
        /**
         * Cleared by stopPolling, or by the timeout branch; the loop then exits after finishing
         * its current pass.
         */
        private boolean running = true;
        /**
         * Reset on start and on every pass in which no usable network is present, so the timeout
         * counts only the time spent with a network.
         */
        private long lastChangeTime = 0L;
        private long timeoutMs = Long.MAX_VALUE;
        private long now = 0;
        /**
         * repeatCount counts polls that found devices and retryCount counts polls that found none.
         * Both belong to this poller, so a new poller from onResume starts both at zero.
         */
        private AtomicInteger repeatCount = new AtomicInteger(0);
        private AtomicInteger retryCount = new AtomicInteger(0);

        public DeviceScanPoller() {
        }


        /**
         * getAndAdd returns the value before the increment, so the first call returns false and
         * every later call returns true. For example, the poll that first finds devices gets
         * false, and the next such poll, about 300 ms later, gets true.
         */
        public boolean isRepeated() {
            int value = repeatCount.getAndAdd(1);
            return value >= 1;
        }

        /**
         * The first ten calls see 0 to 9 and return false. The eleventh call sees 10 and returns
         * true, as does every call after it: about 3.3 seconds of empty polls at 300 ms each.
         */
        public boolean isRetryLimitReached() {
            int value = retryCount.getAndAdd(1);
            return value >= 10;
        }

        /**
         * Reads the count after the increment made by isRetryLimitReached during the same update.
         * On the fourth empty poll this returns 4.
         */
        public int getRetryCount() {
            if (retryCount == null)
                return 0;
            return retryCount.get();
        }

        /**
         * The thread is not interrupted. It notices the change only after its current sleep and
         * pass, so one more update may still be posted.
         */
        public void stopPolling() {
            running = false;
        }

        @Override
        public void run() {
            super.run();
            pollDevices();
        }

        private void pollDevices() {
            lastChangeTime = System.currentTimeMillis();
            do {
                // An interrupt is logged and the loop carries on with its next pass.
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // With Wi-Fi off, the pass is skipped unless alternateNetworkCheck is on and the
                // alternate network is both connected and ready, in which case polling goes ahead
                // on it.
                if (NetworkUtils.isWifiDisconnected()) {
                    if (!AppConfig.alternateNetworkCheck) {
                        lastChangeTime = System.currentTimeMillis();
                        continue;
                    }
                    if (!NetworkUtils.isAlternateNetworkConnected() || !NetworkUtils.isAlternateNetworkReady()) {
                        lastChangeTime = System.currentTimeMillis();
                        continue;
                    }
                }
                // 判断是否超时
                now = System.currentTimeMillis();
                // Once the network has been up for timeoutMs, one last result is posted with the
                // discard flag set and the loop ends. Otherwise each pass posts an ordinary
                // update.
                if ((now - lastChangeTime) >= timeoutMs) {
                    int count = getDeviceCount();
                    updateScanResult(count, true);
                    running = false;
                    break;
                } else {
                    int count = getDeviceCount();
                    updateScanResult(count, false);
                }

            } while (running);
        }
    }


    /**
     * Returns 0 for both a null list and an empty list.
     */
    private int getDeviceCount() {
        List<DeviceItem> list = DeviceManager.getInstance().getDevices();
        if (list == null || list.size() == 0) {
            return 0;
        }
        return list.size();
    }


    /**
     * Both tips steps are reached only from handleNoDevices, and only while the fragment is
     * attached.
     */
    private void showBtHubTips() {
        if(getActivity() == null)
            return ;
        ((LinkDeviceAddActivity) getActivity()).goToStep(LinkDeviceAddActivity.STEPLINK.LINK_BT_SMART_HUB_TIPS);
    }

    private void showCtrlFailTips() {
        if(getActivity() == null)
            return ;
        ((LinkDeviceAddActivity) getActivity()).goToStep(LinkDeviceAddActivity.STEPLINK.LINK_GET_CTRL_FAIL_TIPS);
    }

    /**
     * 显示当前扫描结果
     *
     * @param deviceCount           已发现的设备数量
     * @param discardSequentResults 为 true 时结束搜索
     */
    private void updateScanResult(int deviceCount, boolean discardSequentResults) {
        // Runs on uiHandler, so view changes stay off the poller thread. Anything that clears
        // uiHandler before this runs drops the update.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (deviceCount > 0) {
                    String resultText = StringResolver.getString("adddevice_Found____devices");
                    // The singular text is used only for exactly one device; zero devices never
                    // reach this branch.
                    if (deviceCount == 1) {
                        resultText = StringResolver.getString("adddevice_Found____device");
                    }
                    searchResultsText.setText(String.format(resultText,
                            deviceCount));
                    searchResultsText.setVisibility(View.VISIBLE);

                    boolean wifiConnected = true;
                    // scanPoller is null after onPause or stopScan. In that case only the count
                    // text is shown, without any button changes or leaving.
                    if (scanPoller != null) {
                        if (radar != null) {
                            radar.setCountOfDevices(DeviceManager.getInstance().getDevices());
                        }
                        addDeviceButton.setVisibility(View.INVISIBLE);
                        if (AppConfig.directModeButton && directButton != null) {
                            directButton.setVisibility(View.GONE);
                        }

                        deviceStatusText.setVisibility(View.INVISIBLE);
                        setWifiHintVisibility(View.INVISIBLE);

                        // 设备是否已联网
                        wifiConnected = isNetworkReady();
                        if (deviceCount == 1) {
                            List<DeviceItem> list = DeviceManager.getInstance().getDevices();
                            DeviceItem device = null;
                            if (list != null && list.size() > 0) {
                                device = list.get(0);
                            }

                            if (device != null) { // 已联网
                                if (!TextUtils.equals(device.devStatus.eth2, "0.0.0.0") || AppConfig.directModeButton) {
                                    wifiConnected = true;
                                }
                            }
                        }

                        // When the devices are not online, the Add Device button comes back and is
                        // relabelled (Connect under directEz3) along with the not-connected hint.
                        if (!wifiConnected) { // 连接路由
                            if (addDeviceButton != null) {
                                addDeviceButton.setVisibility(View.VISIBLE);
                            }
                            if (AppConfig.directModeButton && directButton != null) {
                                directButton.setVisibility(View.VISIBLE);
                            }
                            if (noInternetHintText != null) {
                                if(AppConfig.directEz3){
                                    noInternetHintText.setText(StringResolver.getString("adddevice_The_device_is_not_connected_to_the_Wi_Fi_network_yet__Click____Connect____to_connect_it_to_network_"));
                                    noInternetHintText.setTextColor(ThemeColors.warningText);
                                    addDeviceButton.setText(StringResolver.getString("adddevice_Connect"));
                                } else {
                                    noInternetHintText.setText(StringResolver.getString("adddevice_The_device_is_not_connected_to_the_Wi_Fi_network_yet__Click__Add_Device__to_connect_it_to_network_"));
                                    addDeviceButton.setText(StringResolver.getString("adddevice_Add_Device"));
                                }
                                noInternetHintText.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (noInternetHintText != null) {
                                noInternetHintText.setText("");
                                noInternetHintText.setVisibility(View.INVISIBLE);
                            }
                        }
                        //跳转下一个页面
                        if (scanPoller.isRepeated()) {
                            if(getActivity() == null)
                                return ;
                            if (wifiConnected) {
                                leaveSearchPage();
                            }
                        }
                    }

                    // The timeout pass leaves whether or not the devices are online.
                    if (discardSequentResults) {
                        leaveSearchPage();
                    }

                    // Cancels any pending no-device check now that devices exist.
                    mainHandler.removeCallbacksAndMessages(null);
                } else { // 没有找到设备
                    if (scanPoller != null) {
                        // After ten empty polls, the count is cleared and the buttons come back so
                        // that the user can add a device by hand.
                        if (scanPoller.isRetryLimitReached()) {
                            searchResultsText.setText("");
                            searchResultsText.setVisibility(View.INVISIBLE);
                            setButtonsVisible(true);
                            if (noInternetHintText != null) {
                                noInternetHintText.setText("");
                                noInternetHintText.setVisibility(View.INVISIBLE);
                            }
                        }
                        // 存在连接错误的设备时离开搜索页
                        if (AppConfig.errorDeviceCheck) {
                            // With errorDeviceCheck on, this branch always returns before the
                            // retry logic below, leaving the page when any error device exists.
                            ErrorDeviceManager errorDeviceManager = ErrorDeviceManager.getInstance();
                            List<DeviceItem> errorDevices = errorDeviceManager.getErrorDevices();
                            if (errorDevices.size() > 0) {
                                mainHandler.removeCallbacksAndMessages(null);
                                leaveSearchPage();
                            }
                            return;
                        }
                        // The no-device check is scheduled at most once; see retryScheduled.
                        if (retryScheduled) {
                            return;
                        }
                        // From the fourth empty poll, unless l_2.f().o() is true or the BLE dialog
                        // is open, handleNoDevices is scheduled 1200 ms later on the shared
                        // mainHandler.
                        if (scanPoller.getRetryCount() >= 4 && !l_2.f().o()) {
                            if(BleSetupHelper.INSTANCE.isDialogShowing()) {
                                return ;
                            }
                            retryScheduled = true;
                            mainHandler.removeCallbacksAndMessages(null);
                            mainHandler.postDelayed(() -> handleNoDevices(), 1200);
                        }
                    } else {
                        searchResultsText.setText("");
                        searchResultsText.setVisibility(View.INVISIBLE);
                    }
                    // A timeout with no devices shows the buttons again. The early returns above
                    // skip this step.
                    if (discardSequentResults) {
                        setButtonsVisible(true);
                    }
                }
            }

            // Checks the count again when it fires, so that devices found in the meantime cancel
            // the tips. Otherwise it picks the BT hub tips or the control-failure tips from
            // RouterInfo.
            private void handleNoDevices() {
                if (getDeviceCount() > 0) {
                    mainHandler.removeCallbacksAndMessages(null);
                    return;
                }
                if (RouterInfo.INSTANCE.isBTHubRouter()) {
                    showBtHubTips();
                } else {
                    showCtrlFailTips();
                }
            }
        });
    }

    /**
     * showWifiHint overrides the request: when it is off, the hint stays invisible whatever value
     * is passed in.
     */
    private void setWifiHintVisibility(int visible) {
        if (wifiHintText != null) {
            if (!AppConfig.showWifiHint) {
                wifiHintText.setVisibility(View.INVISIBLE);
            } else {
                wifiHintText.setVisibility(visible);
            }
        }
    }


    /**
     * 这里是主要处理手机wifi开启/关闭时的变化，返回到设置页面时的变化
     */

    @Override
    public void onResume() {
        super.onResume();
        // In outdoor mode with an outdoor state other than -1, the page switches to outdoor and
        // returns before any poller or button setup.
        if(AppConfig.outdoorMode) {
            if(WAApplication.outdoorState != -1) {
                this.openOutDoorPage();
                return ;
            }
        }
        // The BLE dialog is offered on every resume for bleLink, bleLinkV2 and bleLink3.
        if (showBleDialogOnResume) {
            if (AppConfig.bleLink || AppConfig.bleLinkV2 || AppConfig.bleLink3) {
                showBleDialog();
            }
        }
        // onPause drops the poller, so each resume creates a new thread with fresh counters. A
        // Thread cannot be started twice.
        if (scanPoller == null) {
            scanPoller = new DeviceScanPoller();
            if (startPollerOnResume) {
                scanPoller.start();
            }
        }
        // Both branches hide the buttons. With Wi-Fi off, the settings button and the Wi-Fi hint
        // are shown afterwards, except when a ready alternate network makes the settings button
        // unnecessary.
        if (NetworkUtils.isWifiDisconnected()) {
            setButtonsVisible(false);
            if (AppConfig.alternateNetworkCheck) {
                if (NetworkUtils.isAlternateNetworkConnected() && NetworkUtils.isAlternateNetworkReady()) {
                    wifiSettingButton.setVisibility(View.INVISIBLE);
                } else {
                    wifiSettingButton.setVisibility(View.VISIBLE);
                }
            } else {
                wifiSettingButton.setVisibility(View.VISIBLE);
            }
            setWifiHintVisibility(View.VISIBLE);
        } else {
            setButtonsVisible(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the thread and drops the reference, so that pending updateScanResult runnables see
        // null and skip their button and leave logic.
        if (scanPoller != null) {
            scanPoller.stopPolling();
            scanPoller = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == LinkDeviceAddActivity.REQUEST_BLE_PERMISSIONS) {
            // On a grant, the BLE check and scan start and permissionRequesting is cleared. A
            // denial leaves that flag as it is.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if(getActivity() == null)
                    return ;
                checkBleSupport();
                LinkDeviceAddActivity.permissionRequesting = false;
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Does nothing unless all three core views exist. Callers need this because the receiver can
     * fire before or after the views are made.
     */
    private void setButtonsVisible(boolean visible) {
        if (addDeviceButton == null
                || deviceStatusText == null
                || wifiSettingButton == null) {
            return;
        }
        if (visible == true) {
            setWifiHintVisibility(View.VISIBLE);
            addDeviceButton.setVisibility(View.VISIBLE);
            deviceStatusText.setVisibility(View.VISIBLE);
        } else {
            setWifiHintVisibility(View.GONE);
            addDeviceButton.setVisibility(View.INVISIBLE);
            if (AppConfig.directModeButton && directButton != null) {
                directButton.setVisibility(View.GONE);
            }
            deviceStatusText.setVisibility(View.INVISIBLE);
        }
        // The settings button is always hidden here. Callers that want it shown set it visible
        // after this call.
        wifiSettingButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the Searching loop, the scan timeout and queued result updates. actionHandler's
        // delayed navigation is dropped too, so none of them touch the views after they are gone.
        if(uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        actionHandler.removeCallbacksAndMessages(null);
        unregisterWifiReceiver();
        // Forces onCreateView to inflate a new view next time.
        rootView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void stopScan() {
        if(uiHandler != null) {
            // Clearing first stops the animation and drops queued result updates before the BLE
            // scan is stopped.
            uiHandler.removeCallbacksAndMessages(null);
        }
        BleManager.getInstance().stopScan();
        // Stopping the poller is posted rather than done inline, so it runs after the queue has
        // been cleared.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (scanPoller != null) {
                    scanPoller.stopPolling();
                    scanPoller = null;
                }
                if (foundDevices != null) {
                    foundDevices.size();
                }
            }
        });
    }

    /**
     * WiFi 监听   监听手机打开 WiFi 或关闭 WiFi
     */

    private void registerWifiReceiver() {
        if(getActivity() == null)
            return ;

        // The flag keeps onCreate and onCreateView from registering the same receiver twice.
        if (!receiverRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("wifi  connected");
            intentFilter.addAction("wifi disconnected");
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // RECEIVER_EXPORTED lets broadcasts from outside the app reach the receiver. The flag
            // argument is passed only on the versions isAtLeastT accepts.
            if (AndroidVersionUtils.INSTANCE.isAtLeastT()) {
                getActivity().registerReceiver(wifiReceiver, intentFilter, Context.RECEIVER_EXPORTED);
            } else {
                getActivity().registerReceiver(wifiReceiver, intentFilter);
            }
            receiverRegistered = true;
        }
    }

    /**
     * Runs on broadcasts while it is registered, from onCreate or onCreateView until
     * onDestroyView.
     */
    BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The custom actions are matched by exact string equality, so a sender must use
            // exactly the text given to the filter.
            if (action.equals("wifi  connected")) {
                AppLog.e("EZLINK", "FragEasyLinkNewSearchDevices  searching page wifi Connected");
                setButtonsVisible(true);
            } else if (action.equals("wifi disconnected")) {
                AppLog.e("EZLINK", "FragEasyLinkNewSearchDevices  searching page wifi Disconnected");
                setButtonsVisible(false);
                if (wifiSettingButton != null) {
                    wifiSettingButton.setVisibility(View.VISIBLE);
                    setWifiHintVisibility(View.VISIBLE);
                }
            }

            // The default of 0 is WIFI_STATE_DISABLING, not WIFI_STATE_DISABLED, so an intent
            // without the state extra does not trigger this branch.
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                if (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0) == WifiManager.WIFI_STATE_DISABLED) {
                    // Wi-Fi off does not leave the page when a ready alternate network is in use,
                    // or when ignoreWifiOff is set. Either way the buttons are hidden.
                    if (AppConfig.alternateNetworkCheck) {
                        setButtonsVisible(false);
                        if (NetworkUtils.isAlternateNetworkReady() && NetworkUtils.isAlternateNetworkConnected()) {
                            return;
                        }
                    }

                    if (AppConfig.ignoreWifiOff) {
                        setButtonsVisible(false);
                        return;
                    }

                    // When the connect-network fragment is already in the frame, the no-Wi-Fi step
                    // is not pushed over it.
                    if (getActivity().getSupportFragmentManager().findFragmentById(R.id.vlink_add_frame) instanceof FragEasyLinkNewConnectNetwork)
                        return;

                    AppLog.e("EZLINK", "FragEasyLinkNewSearchDevices  searching page no wifi");
                    ((LinkDeviceAddActivity) getActivity()).goToStep(LinkDeviceAddActivity.STEPLINK.LINK_NOWIFI);
                }
            }
        }
    };

    private void unregisterWifiReceiver() {
        if (!receiverRegistered) {
            return;
        }
        // The flag is cleared even when the activity is gone, so a later view can register again.
        receiverRegistered = false;
        if(getActivity() == null)
            return ;
        if (wifiReceiver != null) {
            getActivity().unregisterReceiver(wifiReceiver);
        }
    }

    // 应用字体到用户UI
    private void applyFonts() {

        // Regular weight goes on the text views and bold on the two buttons, only when custom
        // fonts are on.
        if (AppConfig.customFonts) {
            FontApplier.getInstance().apply(searchHintText, FontProvider.getInstance().getRegular());
            FontApplier.getInstance().apply(searchResultsText, FontProvider.getInstance().getRegular());
            FontApplier.getInstance().apply(deviceStatusText, FontProvider.getInstance().getRegular());
            FontApplier.getInstance().apply(wifiHintText, FontProvider.getInstance().getRegular());
            FontApplier.getInstance().apply(addDeviceButton, FontProvider.getInstance().getBold());
            FontApplier.getInstance().apply(wifiSettingButton, FontProvider.getInstance().getBold());
        }
    }

    // 应用颜色到用户UI
    public void updateTheme() {
        // Returns at once before a view exists. applySkin goes first and the specific colours
        // below are laid over it.
        if (rootView == null)
            return;
        applySkin(rootView);
        if (searchHintText != null) {
            searchHintText.setTextColor(ThemeColors.primaryText);
        }

        if (AppConfig.centeredSearchHint) {
            if (searchHintText != null) {
                // 字体居中
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchHintText.getLayoutParams();
                // The cast needs searchHintText's parent to be a RelativeLayout, or it throws
                // ClassCastException. The text is centred both inside its box and within the
                // parent.
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                searchHintText.setLayoutParams(layoutParams);
                searchHintText.setGravity(Gravity.CENTER);
                searchHintText.setTypeface(searchHintText.getTypeface(), Typeface.BOLD);
            }

            if (deviceStatusText != null) {
                deviceStatusText.setGravity(Gravity.CENTER);
            }

            if (noInternetHintText != null) {
                noInternetHintText.setGravity(Gravity.CENTER);
            }
        }

        if (searchResultsText != null) {
            // 搜索结果
            searchResultsText.setTextColor(ThemeColors.highlight);
        }


        // Each button gets its own wrapped and tinted background from the same drawable resource,
        // with normal and pressed theme colours.
        Drawable bg = StringResolver.wrap(WAApplication.instance.getResources().getDrawable(R.drawable.btn_background));
        ColorStateList colorStateList = StringResolver.colorStateList(ThemeColors.buttonNormal, ThemeColors.buttonPressed);


        if (colorStateList != null) {
            bg = StringResolver.tint(bg, colorStateList);
        }
        if (bg != null && addDeviceButton != null) {
            // The Add Device background is tinted only with tintAddButton, but its text colour is
            // set whenever the background resolves.
            if (AppConfig.tintAddButton) {
                addDeviceButton.setBackground(bg);
            }
            addDeviceButton.setTextColor(ThemeColors.buttonText);
        }

        // The direct button is themed only with tintDirectButton and when it exists in the layout.
        if (AppConfig.tintDirectButton) {
            Drawable bg3 = StringResolver.wrap(WAApplication.instance.getResources().getDrawable(R.drawable.btn_background));
            ColorStateList colorStateList3 = StringResolver.colorStateList(ThemeColors.buttonNormal, ThemeColors.buttonPressed);
            if (colorStateList3 != null) {
                bg3 = StringResolver.tint(bg3, colorStateList3);
            }
            if (bg3 != null && directButton != null) {
                directButton.setBackground(bg3);
                directButton.setTextColor(ThemeColors.buttonText);
            }
        }

        Drawable bg2 = StringResolver.wrap(WAApplication.instance.getResources().getDrawable(R.drawable.btn_background));
        ColorStateList colorStateList2 = StringResolver.colorStateList(ThemeColors.buttonNormal, ThemeColors.buttonPressed);
        bg2 = StringResolver.tint(bg2, colorStateList2);
        if (bg2 != null && wifiSettingButton != null) {
            wifiSettingButton.setBackground(bg2);
            wifiSettingButton.setTextColor(ThemeColors.buttonText);
        }

        if(AppConfig.outdoorMode){
            wifiHintText.setGravity(Gravity.CENTER_HORIZONTAL);

        }else{
            wifiHintText.setGravity(Gravity.CENTER_HORIZONTAL);
        }

    }

    /**
     * Called from initView only when helpEntry is on. The help view is optional in the layout.
     */
    public void bindHelpText() {
        TextView textHelp = rootView.findViewById(R.id.txt_help);
        if (textHelp != null) {
            textHelp.setText(StringResolver.getString("adddevice_Help"));
            textHelp.setTextColor(ThemeColors.primaryText);
            textHelp.setOnClickListener(view -> onHelpClick(view));
        }
    }

    /**
     * Returns the content container for the base class, or null before the view exists and after
     * onDestroyView.
     */
    @Override
    public View getAdaptRootView() {
        if (rootView != null) {
            return rootView.findViewById(R.id.contentContainer);
        }
        return null;
    }

    /**
     * Set by the BLE dialog's onShow and cleared by its onDismiss. While it is true,
     * leaveSearchPage does not close anything.
     */
    boolean bleDialogVisible = false;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Accepted BLE devices keyed by MAC; a device seen again replaces its earlier entry.
     */
    private ConcurrentHashMap foundDevices = new ConcurrentHashMap();
    BleScanListener bleScanListener = new BleScanListener() {
        @Override
        public void onDeviceFound(BleDevice bleDevice) {
            // Devices flagged as BLE-only are skipped unless bleConnectionMode is on. With
            // filterBleDevices, a device that carries a product filter must match it.
            if(!AppConfig.bleConnectionMode) {
                if (bleDevice.isBleOnly()) {
                    return;
                }
            }
            if (AppConfig.filterBleDevices) {
                if(bleDevice.hasProductFilter()) {
                    if (!bleDevice.matchesProduct()) {
                        return;
                    }
                }
            }
            foundDevices.put(bleDevice.getMac(), bleDevice);
            // The first accepted device clears the animation, the 15 s timeout and queued updates,
            // then sends 2000 at once so that stopScan runs.
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler.sendEmptyMessage(2000);
        }

        @Override
        public void onScanFinished() {
            AppLog.e("BLE-SETUP", "FragEasyLinkNewSearchDevices  on Searching page start scan ble device finish---");
        }

        @Override
        public void onScanError(int errorCode) {
            // Scan errors are handed to BleConnectHelper along with the activity.
            BleConnectHelper.getInstance().handleScanError(getActivity(), errorCode);
        }
    };

    private void showBleDialog() {
        BleSetupHelper.INSTANCE.showDialog(true, new BLEDialogUtil.BleDialogCallback() {
            @Override
            public void onDismiss() {
                super.onDismiss();
                bleDialogVisible = false;
                AppLog.e("BLE-SETUP", "FragEasyLinkNewSearchDevices  onBLEDialogDismiss");
                // Two seconds after the dialog closes, the page leaves if the device manager
                // already holds devices. The step sits on actionHandler so that onDestroyView
                // cancels it.
                actionHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(DeviceManager.getInstance().hasDevices()) {
                            leaveSearchPage();
                        }
                    }
                }, 2000);
                if (radar != null) {
                    radar.onResume();
                }
            }

            @Override
            public void onShow() {
                super.onShow();
                // Marks the dialog as open so that leaveSearchPage stays put, and pauses the radar
                // animation until the dialog is dismissed.
                bleDialogVisible = true;
                AppLog.e("BLE-SETUP", "FragEasyLinkNewSearchDevices  onBLEDialogShow");
                if (radar != null) {
                    radar.stopAnimation();
                }
            }
        });
    }

    private void startBleScan() {
        // Stopping first ends any earlier scan before a new one starts with this fragment's
        // listener.
        BleManager.getInstance().stopScan();
        AppLog.e("BLE-SETUP", "FragEasyLinkNewSearchDevices  on Searching page start scan ble device+++");
        BleManager.getInstance().startScan(bleScanListener);
        // Caps the scan at 15 seconds: the 2000 message reaches handleMessage, which calls
        // stopScan. A device found earlier replaces this message.
        uiHandler.sendEmptyMessageDelayed(2000, 15*1000);
    }
}
