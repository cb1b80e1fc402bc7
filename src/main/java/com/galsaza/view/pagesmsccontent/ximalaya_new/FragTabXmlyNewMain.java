package com.galsaza.view.pagesmsccontent.ximalaya_new;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/** The Ximalaya browse page, in its plain form. */
public class FragTabXmlyNewMain extends PlainPageFragment {
}
