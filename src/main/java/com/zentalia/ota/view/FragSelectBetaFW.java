package com.zentalia.ota.view;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/**
 * A page of the app in its plain form.
 */
public class FragSelectBetaFW extends PlainPageFragment {
}
