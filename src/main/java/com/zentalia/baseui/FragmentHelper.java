/*
 * Both show methods pass the same arguments to FragmentNavigator.replaceFragment, so they behave
 * alike. popChildBackStack works on the fragment's own child manager, not the activity's manager.
 */
package com.zentalia.baseui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galsaza.view.pagesmsccontent.FragmentNavigator;

/**
 * Shows pages in an activity's container and pops a page's own child stack.
 */
public class FragmentHelper {

    public static void showFragment(FragmentActivity activity, Fragment fragment, int containerId,
                                    boolean addToBackStack, boolean animate) {
        FragmentNavigator.replaceFragment(activity, containerId, fragment, addToBackStack, animate);
    }

    public static void navigateTo(FragmentActivity activity, Fragment fragment, int containerId,
                                  boolean addToBackStack, boolean animate) {
        FragmentNavigator.replaceFragment(activity, containerId, fragment, addToBackStack, animate);
    }

    public static void popChildBackStack(Fragment fragment) {
        // The fragment must be attached to a host, because getChildFragmentManager throws
        // otherwise. popBackStack runs asynchronously and does nothing when the child stack is
        // empty.
        fragment.getChildFragmentManager().popBackStack();
    }
}
