package com.galsaza.view.pagesdevconfig.devicesForceOTA.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.galsaza.model.DeviceItem;
import com.galsaza.view.pagesdevconfig.devicesForceOTA.model.OTAUtil;

/**
 * The forced update screen in its plain form: the devices that must be updated, with their firmware.
 */
public class ForceUpdateActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder();
        for (DeviceItem device : OTAUtil.Companion.getOtaDevices()) {
            text.append(device.Name).append(' ').append(device.devStatus.firmware).append('\n');
        }
        TextView view = new TextView(this);
        view.setText(text.toString().trim());
        setContentView(view);
    }
}
