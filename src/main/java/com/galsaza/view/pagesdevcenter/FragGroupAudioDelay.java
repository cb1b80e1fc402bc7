package com.galsaza.view.pagesdevcenter;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/**
 * A page of the app in its plain form.
 */
public class FragGroupAudioDelay extends PlainPageFragment {
}
