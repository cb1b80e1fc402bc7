package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/** The iHeartRadio page of a signed-in user, in its plain form. */
public class NFragPrivateMainContent extends PlainPageFragment {
}
