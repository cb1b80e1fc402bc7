package com.galsaza.view.pagesmsccontent.spotify;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/**
 * A page of the app in its plain form.
 */
public class FragSpotifyInstructions extends PlainPageFragment {
}
