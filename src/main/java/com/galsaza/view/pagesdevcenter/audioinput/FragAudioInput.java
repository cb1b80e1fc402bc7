package com.galsaza.view.pagesdevcenter.audioinput;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/**
 * A page of the app in its plain form.
 */
public class FragAudioInput extends PlainPageFragment {
}
