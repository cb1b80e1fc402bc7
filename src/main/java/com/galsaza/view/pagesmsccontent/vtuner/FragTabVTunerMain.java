package com.galsaza.view.pagesmsccontent.vtuner;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/** The vTuner browse page, in its plain form. */
public class FragTabVTunerMain extends PlainPageFragment {
}
