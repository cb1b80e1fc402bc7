package com.galsaza.view.pagesmsccontent.qingtingfm;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/** The Qingting FM browse page, in its plain form. */
public class FragQingTingFMMain extends PlainPageFragment {
}
