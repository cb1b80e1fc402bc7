package com.galsaza.view.pagesmsccontent.radiodouban;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/** The Douban login page, in its plain form. */
public class FragTabDoubanLogin extends PlainPageFragment {
}
