/*
 * Hosts the Alexa screens for the application's current device, showing either a splash fragment
 * or a switch-account fragment. On create it either asks AlexaActionUtil for the device's Alexa
 * user info and picks the fragment from the callback, or, when a profile was preset through the
 * static setter or there is no device, picks it from the intent's view extra. The profile is a
 * static field shared across instances and cleared in onDestroy, so setProfileInfo must run before
 * the activity starts to skip the fetch.
 */
package com.zentalia.alexa;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.zentalia.base.LPActivity;
import com.galsaza.Russound.R;
import com.galsaza.action.DeviceActions;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceItem;
import com.galsaza.model.DeviceProperty;
import com.galsaza.model.amazon.AlexaProfileInfo;
import com.galsaza.utils.device.DeviceStatusStore;

import callback.RequestCallback;
import ui.ViewUtils;

public class AlexaActivity extends LPActivity
{

    private DeviceItem deviceItem;
    /**
     * Overwritten in onCreate by the intent extra, which may be null; a null mode leads to the
     * splash fragment because equals is called on the constant.
     */
    private String viewMode = "ZENTALIA_ALEXA_LOGIN";
    /**
     * Static so a caller can hand the profile to the next instance before it is created.
     */
    private static AlexaProfileInfo profileInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alexa);
        deviceItem = WAApplication.instance.currentDevice;
        ViewUtils.setupActivity(this);
        viewMode = getIntent().getStringExtra("ZENTALIA_ALEXA_VIEW");
        // A null device with no profile skips the fetch and shows the splash fragment with a null
        // profile, or the switch view if requested.
        if(deviceItem != null && profileInfo == null)
            fetchUserInfo();
        else
        {
            if("ZENTALIA_ALEXA_SWITCH".equals(viewMode))
                showFragment(new AlexaSwitchAccountFragment());
            else
            {
                AlexaSplashFragment fragment = new AlexaSplashFragment();
                fragment.setProfileInfo(profileInfo);
                showFragment(fragment);
            }
        }

        // Runs whichever branch chose the fragment, and before any fetch above has answered.
        requestInitialConfiguration();
    }

    private void fetchUserInfo()
    {
        // Each callback posts to the UI thread because fragment transactions must run there.
        AlexaActionUtil.getUserInfo(deviceItem.uuid, new AlexaActionUtil.IAlexaLoginCallback() {
            @Override
            public void login(AlexaProfileInfo alexaProfileInfo) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlexaSplashFragment fragment = new AlexaSplashFragment();
                        fragment.setProfileInfo(alexaProfileInfo);
                        showFragment(fragment);
                    }
                });
            }

            @Override
            public void logged() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showFragment(new AlexaSwitchAccountFragment());
                    }
                });
            }

            @Override
            public void failed() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The static profile is normally still null here, since a fetch only
                        // starts when it is null, unless setProfileInfo ran in the meantime.
                        AlexaSplashFragment fragment = new AlexaSplashFragment();
                        fragment.setProfileInfo(profileInfo);
                        showFragment(fragment);
                    }
                });

            }
        });
    }

    private void showFragment(Fragment fragment)
    {
        // All screens go into the same container under the same tag.
        replaceFragment(fragment, R.id.rl_alexa_container, true, "ZENTALIA_ALEXA_VIEW");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        profileInfo = null;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    public void closeActivity()
    {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key returns false without calling the superclass, so the default Activity key
        // handling is bypassed.
        return false;
    }

    public static void setProfileInfo(AlexaProfileInfo info)
    {
        profileInfo = info;
    }

    public DeviceItem getDeviceItem()
    {
        return deviceItem;
    }

    /**
     * Set before the device checks, so an early return still uses up the single attempt.
     */
    private boolean configRequested = false;

    // Marks the device's initial configuration once per activity instance.
    private void requestInitialConfiguration() {

        if (configRequested) {
            return;
        }

        configRequested = true;

        if (deviceItem == null) {
            return;
        }

        // Only devices passing isWiiMNotMiniDevice are marked; others return unchanged.
        if (!DeviceProperty.isWiiMNotMiniDevice(deviceItem.project)) {
            return;
        }

        // The value 1 goes first to the shared store, then the in-memory status, then the device
        // request; both local values are set before the request answers.
        DeviceStatusStore.INSTANCE.setInitialConfiguration(deviceItem.uuid, 1);

        deviceItem.devStatus.initialConfiguration = 1;
        DeviceActions.setInitialConfiguration(deviceItem, 1, new RequestCallback() {
            // Both overrides only delegate to RequestCallback, so the outcome is not acted on
            // here.
            @Override
            public void onFailure(Exception exception) {
                super.onFailure(exception);
            }

            @Override
            public void onSuccess(Object obj) {
                super.onSuccess(obj);
            }
        });
    }
}
