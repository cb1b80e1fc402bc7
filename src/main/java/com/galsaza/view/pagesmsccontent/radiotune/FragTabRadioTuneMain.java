package com.galsaza.view.pagesmsccontent.radiotune;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/** The TuneIn browse page, in its plain form. */
public class FragTabRadioTuneMain extends PlainPageFragment {
}
