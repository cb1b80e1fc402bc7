package com.zentalia.lpmsamazonmusicui.page;

import com.zentalia.baseui.BaseFragment;

/** The Amazon Music login page, in its plain form. */
public class FragAMLogin extends BaseFragment {
}
