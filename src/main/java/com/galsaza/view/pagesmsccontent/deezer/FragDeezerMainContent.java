package com.galsaza.view.pagesmsccontent.deezer;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/** The Deezer browse page, in its plain form. */
public class FragDeezerMainContent extends PlainPageFragment {
}
