package com.galsaza.app;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/**
 * A page of the app in its plain form.
 */
public class FragGuide extends PlainPageFragment {
}
