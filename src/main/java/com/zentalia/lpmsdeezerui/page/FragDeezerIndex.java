package com.zentalia.lpmsdeezerui.page;

import com.zentalia.baseui.BaseFragment;

/** The Deezer start page, in its plain form. */
public class FragDeezerIndex extends BaseFragment {
}
