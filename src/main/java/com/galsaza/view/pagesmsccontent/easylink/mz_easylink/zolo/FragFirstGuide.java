package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.zolo;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/**
 * A page of the app in its plain form.
 */
public class FragFirstGuide extends PlainPageFragment {
}
