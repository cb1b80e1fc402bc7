package com.galsaza.view.pagesmsccontent.easylink.ble_link_3;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/**
 * A page of the app in its plain form.
 */
public class Fraghomewerkstep1 extends PlainPageFragment {
}
