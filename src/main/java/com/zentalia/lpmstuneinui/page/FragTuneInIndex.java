package com.zentalia.lpmstuneinui.page;

import androidx.fragment.app.FragmentActivity;

import com.zentalia.baseui.BaseFragment;
import com.zentalia.baseui.FragmentHelper;

/** The TuneIn start page, in its plain form. */
public class FragTuneInIndex extends BaseFragment {

    /** Shows a new start page in the activity's container, on the back stack. */
    public static void open(FragmentActivity activity, int containerId) {
        FragmentHelper.showFragment(activity, new FragTuneInIndex(), containerId, true, false);
    }
}
