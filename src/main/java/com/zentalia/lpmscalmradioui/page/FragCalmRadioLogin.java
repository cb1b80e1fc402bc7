package com.zentalia.lpmscalmradioui.page;

import com.zentalia.baseui.BaseFragment;

/** The Calm Radio login page, in its plain form. */
public class FragCalmRadioLogin extends BaseFragment {
}
