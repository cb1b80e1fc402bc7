package com.zentalia.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

/**
 * Base of the activities that show their pages in one container.
 */
public class LPActivity extends FragmentActivity {

    /**
     * Shows the fragment in the container in place of the one there, under the tag; with
     * addToBackStack, Back brings the previous one again.
     */
    public void replaceFragment(Fragment fragment, int containerId, boolean addToBackStack, String tag) {
        if (fragment == null || isFinishing()) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, tag);
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        ft.commitAllowingStateLoss();
    }
}
