package com.galsaza.view.pagesdevcenter.audioOutput;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/**
 * A page of the app in its plain form.
 */
public class FragAudioSetting extends PlainPageFragment {
}
