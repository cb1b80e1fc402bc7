package com.zentalia.lpmspandoraui.page;

import com.zentalia.baseui.BaseFragment;

/** The Pandora login page, in its plain form. */
public class FragmentPandoraLogin extends BaseFragment {
}
