package com.zentalia.ota.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceItem;

/**
 * The upgrade screen in its plain form: the selected device and its firmware.
 */
public class DeviceUpgradeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceItem device = WAApplication.appState.selectedDevice;
        TextView view = new TextView(this);
        view.setText(device == null ? "" : device.Name + ' ' + device.devStatus.firmware);
        setContentView(view);
    }
}
