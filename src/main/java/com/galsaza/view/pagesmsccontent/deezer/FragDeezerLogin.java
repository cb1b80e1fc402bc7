package com.galsaza.view.pagesmsccontent.deezer;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/** The Deezer login page, in its plain form. */
public class FragDeezerLogin extends PlainPageFragment {
}
