package com.zentalia.lpmsamazonmusicui.page;

import com.zentalia.baseui.BaseFragment;

/** The Amazon Music start page, in its plain form. */
public class FragAMIndex extends BaseFragment {
}
