package com.zentalia.baseui;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/** The base of the music service pages of the service libraries, in its plain form. */
public class BaseFragment extends PlainPageFragment {
}
