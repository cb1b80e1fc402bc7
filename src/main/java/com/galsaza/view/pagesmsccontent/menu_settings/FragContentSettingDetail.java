package com.galsaza.view.pagesmsccontent.menu_settings;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/**
 * A page of the app in its plain form.
 */
public class FragContentSettingDetail extends PlainPageFragment {
}
