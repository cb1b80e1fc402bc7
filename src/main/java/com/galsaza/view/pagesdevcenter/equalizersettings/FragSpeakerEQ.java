package com.galsaza.view.pagesdevcenter.equalizersettings;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/**
 * A page of the app in its plain form.
 */
public class FragSpeakerEQ extends PlainPageFragment {
}
