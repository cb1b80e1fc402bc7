package com.galsaza.view.pagesmsccontent.easylink.mz_easylink;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/**
 * Base of the setup flow's pages, which handle the back key themselves.
 */
public class FragEasyLinkBackBase extends PlainPageFragment {
    public void onBackKeyDown() {
    }
}
