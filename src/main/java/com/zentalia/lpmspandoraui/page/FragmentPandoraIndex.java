package com.zentalia.lpmspandoraui.page;

import com.zentalia.baseui.BaseFragment;

/** The Pandora start page, in its plain form. */
public class FragmentPandoraIndex extends BaseFragment {
}
