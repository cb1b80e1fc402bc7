package com.zentalia.lpmstidalui.page;

import com.zentalia.baseui.BaseFragment;

/** The Tidal login page, in its plain form. */
public class FragTidalLogin extends BaseFragment {
}
