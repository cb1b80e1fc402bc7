package com.galsaza.view.pagesdevconfig;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/**
 * A page of the app in its plain form.
 */
public class FragSilenceUpgrade extends PlainPageFragment {
}
