package com.galsaza.view.pagesmsccontent.qobuz;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/** The Qobuz browse page, in its plain form. */
public class FragQobuzMainContent extends PlainPageFragment {
}
