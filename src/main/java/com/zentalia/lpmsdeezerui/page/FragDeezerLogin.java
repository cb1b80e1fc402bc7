package com.zentalia.lpmsdeezerui.page;

import com.zentalia.baseui.BaseFragment;

/** The Deezer login page, in its plain form. */
public class FragDeezerLogin extends BaseFragment {
}
