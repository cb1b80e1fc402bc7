package com.galsaza.view.pagesmsccontent.easylink.ble_link_3;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/**
 * The help page of the add-device flow in its plain form.
 */
public class FragBLELink3HelperH5 extends PlainPageFragment {
    protected String pageUrl;

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }
}
