package com.zentalia.lpmsradioparadiseui.page;

import com.zentalia.baseui.BaseFragment;

/** The Radio Paradise start page, in its plain form. */
public class FragRadioParadiseIndex extends BaseFragment {
}
