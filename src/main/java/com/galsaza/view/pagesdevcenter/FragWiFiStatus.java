/*
 * A plain page holding two flags, only5G and preferDns, which callers set and read back; both
 * start false and nothing on the page changes them itself.
 */
package com.galsaza.view.pagesdevcenter;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/**
 * A page of the app in its plain form.
 */
public class FragWiFiStatus extends PlainPageFragment {
    private boolean only5G;
    private boolean preferDns;

    public void setOnly5G(boolean only5G) {
        this.only5G = only5G;
    }

    public boolean isOnly5G() {
        return only5G;
    }

    public void setPreferDns(boolean preferDns) {
        this.preferDns = preferDns;
    }

    public boolean isPreferDns() {
        return preferDns;
    }
}
