package com.zentalia.linkplayradioui.page;

import com.zentalia.baseui.BaseFragment;

/** The Zentalia Radio start page, in its plain form. */
public class FragZentaliaRadioIndex extends BaseFragment {
}
