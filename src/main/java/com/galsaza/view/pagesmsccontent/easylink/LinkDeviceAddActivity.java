package com.galsaza.view.pagesmsccontent.easylink;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galsaza.Russound.R;
import com.galsaza.utils.ble.BleSetupHelper;
import com.galsaza.view.pagesmsccontent.ContainerActivity;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;
import com.galsaza.view.pagesmsccontent.PlainPageFragment;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.newui.FragEasyLinkNewConnectNetwork;
import com.galsaza.view.pagesmsccontent.easylink.mz_easylink.newui.FragEasyLinkNewSearchDevices;

import config.AppConfig;
import logging.AppLog;

/**
 * The add-device flow: shows the device search page first in vlink_add_frame, then the page of
 * a step over it. While a step's page is shown the search page is paused and pushes no other
 * step; back from the step resumes it.
 */
public class LinkDeviceAddActivity extends FragmentActivity {

    /** The steps of the flow. */
    public enum STEPLINK {
        LINK_BAIDU_LOGIN_READY,
        LINK_STEP_WPS,
        LINK_DIRECTEZ4_CHOOSE_APLIST,
        LINK_DIRECTEZ3_CHOOSE_APLIST,
        LINK_DIRECT_CHOOSE_NETWORK,
        LINK_DIRECT_DEVICE_LIST,
        LINK_DIRECT_SELECT_DEVICE,
        LINK_BLE_WPS,
        LINK_BLE3_WPS,
        LINK_BLE3_SEARCH,
        LINK_BLE3_POWERON,
        LINK_SPEAKER_COMPATIBLE,
        LINK_2P4G,
        LINK_INPUT_PWD,
        LINK_NOWIFI,
        LINK_BT_SMART_HUB_TIPS,
        LINK_GET_CTRL_FAIL_TIPS
    }

    /** Code of the Bluetooth permission request; the search page answers it. */
    public static final int REQUEST_BLE_PERMISSIONS = 1;

    /** True while the Bluetooth permissions are being asked for. */
    public static boolean permissionRequesting = false;

    private boolean connectDeviceStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_link_device_add);
        BleSetupHelper.INSTANCE.attach(this);
        if (savedInstanceState == null) {
            showFragment(new FragEasyLinkNewSearchDevices(), false);
        }
        if (AppConfig.bleLink || AppConfig.bleLinkV2 || AppConfig.bleLink3 || AppConfig.bleLink3Compat) {
            requestBlePermissions();
        }
    }

    private void requestBlePermissions() {
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}
                : new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        permissionRequesting = true;
        ActivityCompat.requestPermissions(this, permissions, REQUEST_BLE_PERMISSIONS);
    }

    /** The answer is handed to the pages, the search page starts the BLE scan on it. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        BleSetupHelper.INSTANCE.detach(this);
        super.onDestroy();
    }

    /** Shows the page over the current one in the frame; the one under it is paused until it is popped. */
    public void showFragment(Fragment fragment, boolean addToBackStack) {
        FragmentNavigator.addOver(this, R.id.vlink_add_frame, fragment, addToBackStack);
    }

    /**
     * Shows the page of the step: the connect-network page for the password input, one plain
     * page with the step's name for the others.
     */
    public void goToStep(STEPLINK step) {
        AppLog.e("EZLINK", "LinkDeviceAddActivity goToStep " + step);
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            return; // a step's page is shown: the paused search page pushes none over it
        }
        Fragment page;
        if (step == STEPLINK.LINK_INPUT_PWD) {
            page = new FragEasyLinkNewConnectNetwork();
        } else {
            PlainPageFragment plain = new PlainPageFragment();
            plain.setTitle(step.name());
            page = plain;
        }
        showFragment(page, true);
    }

    /** The user has started connecting a device. */
    public void onConnectDeviceStarted() {
        AppLog.e("EZLINK", "LinkDeviceAddActivity connect device started");
        connectDeviceStarted = true;
    }

    public boolean isConnectDeviceStarted() {
        return connectDeviceStarted;
    }

    private static void openContainerPage(Activity activity, String tag) {
        Intent intent = new Intent(activity, ContainerActivity.class);
        intent.putExtra("FRAGMENT_TAG", tag);
        activity.startActivity(intent);
    }

    public void openFeedback(Activity activity) {
        openContainerPage(activity, "send_us_deedback");
    }

    public void openNetworkSetup(Activity activity) {
        openContainerPage(activity, "app network management");
    }

    /** The add-device FAQ. */
    public void openAddDevice(Activity activity) {
        openContainerPage(activity, "faq");
    }
}
