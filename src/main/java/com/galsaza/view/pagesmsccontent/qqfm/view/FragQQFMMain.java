package com.galsaza.view.pagesmsccontent.qqfm.view;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/** The QQ FM browse page, in its plain form. */
public class FragQQFMMain extends PlainPageFragment {
}
