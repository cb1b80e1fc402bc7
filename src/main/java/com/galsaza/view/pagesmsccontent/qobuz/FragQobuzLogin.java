package com.galsaza.view.pagesmsccontent.qobuz;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/** The Qobuz in-app login page, in its plain form. */
public class FragQobuzLogin extends PlainPageFragment {
}
