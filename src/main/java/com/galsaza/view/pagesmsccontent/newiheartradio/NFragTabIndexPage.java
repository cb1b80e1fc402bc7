package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/** The iHeartRadio start page, in its plain form. */
public class NFragTabIndexPage extends PlainPageFragment {
}
