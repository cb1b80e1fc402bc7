package com.galsaza.view.alarm;

import com.galsaza.view.pagesmsccontent.FragmentNavigator;
import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/** The base of the alarm setting pages. */
public class FragTabAlarmBase extends PlainPageFragment {

    /** Back on this page: goes back one page in the activity. */
    public void handleBack() {
        if (getActivity() != null) {
            FragmentNavigator.navigateBack(getActivity());
        }
    }
}
