package com.galsaza.view.pagesmsccontent.qobuz;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/** The Qobuz web login page, in its plain form. */
public class FragQobuzLoginWeb extends PlainPageFragment {
}
