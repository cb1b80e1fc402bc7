package com.zentalia.baseui;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/**
 * A page that holds its own stack of child pages.
 */
public class RootFragment extends PlainPageFragment {
}
