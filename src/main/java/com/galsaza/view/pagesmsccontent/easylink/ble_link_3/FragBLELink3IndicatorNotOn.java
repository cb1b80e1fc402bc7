package com.galsaza.view.pagesmsccontent.easylink.ble_link_3;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/**
 * A page of the add-device flow in its plain form.
 */
public class FragBLELink3IndicatorNotOn extends PlainPageFragment {
}
