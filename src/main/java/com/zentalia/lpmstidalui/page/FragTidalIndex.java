package com.zentalia.lpmstidalui.page;

import com.zentalia.baseui.BaseFragment;

/** The Tidal start page, in its plain form. */
public class FragTidalIndex extends BaseFragment {
}
