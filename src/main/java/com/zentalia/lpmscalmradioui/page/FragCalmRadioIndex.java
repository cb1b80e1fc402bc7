package com.zentalia.lpmscalmradioui.page;

import com.zentalia.baseui.BaseFragment;

/** The Calm Radio start page, in its plain form. */
public class FragCalmRadioIndex extends BaseFragment {
}
