package com.zentalia.alexa;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/** The page that offers to switch the device's Alexa account. */
public class AlexaSwitchAccountFragment extends PlainPageFragment {
}
