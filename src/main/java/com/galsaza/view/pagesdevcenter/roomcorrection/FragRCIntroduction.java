package com.galsaza.view.pagesdevcenter.roomcorrection;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/**
 * A page of the app in its plain form.
 */
public class FragRCIntroduction extends PlainPageFragment {
}
