package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/**
 * The iHeartRadio explicit content setting page, in its plain form.
 */
public class NFragExplicitContent extends PlainPageFragment {
}
