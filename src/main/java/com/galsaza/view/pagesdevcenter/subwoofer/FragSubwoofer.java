package com.galsaza.view.pagesdevcenter.subwoofer;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/**
 * A page of the app in its plain form.
 */
public class FragSubwoofer extends PlainPageFragment {
}
