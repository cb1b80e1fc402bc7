package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.newui;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/**
 * A page of the add-device flow in its plain form.
 */
public class FragEasyLinkNewConnectNetwork extends PlainPageFragment {
}
