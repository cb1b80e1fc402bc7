package com.galsaza.view.pagesdevcenter.local;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/**
 * A page of the app in its plain form.
 */
public class HelpCenterFragment extends PlainPageFragment {
}
