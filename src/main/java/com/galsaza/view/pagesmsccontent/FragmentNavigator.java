package com.galsaza.view.pagesmsccontent;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.galsaza.Russound.R;

import java.io.Serializable;
import java.util.List;

/**
 * Puts pages into an activity's containers: add, replace or show, with or without a back stack
 * entry and the slide animations.
 */
public class FragmentNavigator {

    private static FragmentTransaction begin(FragmentActivity activity, boolean animate) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        if (animate) {
            ft.setCustomAnimations(R.anim.frag_anim_right_in, R.anim.frag_left_out,
                    R.anim.frag_left_in, R.anim.frag_anim_right_out);
        }
        return ft;
    }

    private static void commit(FragmentTransaction ft, boolean addToBackStack) {
        if (addToBackStack) {
            ft.addToBackStack(null);
        }
        ft.commitAllowingStateLoss();
    }

    public static void add(FragmentActivity activity, int id, Fragment fragment, boolean addToBackStack) {
        addFragment(activity, id, fragment, addToBackStack, false);
    }

    public static void addFragment(FragmentActivity activity, int id, Fragment fragment, boolean addToBackStack) {
        addFragment(activity, id, fragment, addToBackStack, false);
    }

    public static void addFragment(FragmentActivity activity, int id, Fragment fragment, boolean addToBackStack, boolean animate) {
        if (activity == null || fragment == null) {
            return;
        }
        commit(begin(activity, animate).add(id, fragment), addToBackStack);
    }

    /**
     * Adds the page over the one in the container, which is paused (at most started) until the
     * page is popped.
     */
    public static void addOver(FragmentActivity activity, int id, Fragment fragment, boolean addToBackStack) {
        Fragment under = activity.getSupportFragmentManager().findFragmentById(id);
        FragmentTransaction ft = begin(activity, false).add(id, fragment);
        if (under != null) {
            ft.setMaxLifecycle(under, Lifecycle.State.STARTED);
        }
        commit(ft, addToBackStack);
    }

    public static void addFragmentWithOptions(FragmentActivity activity, int id, Fragment fragment, boolean addToBackStack, boolean animate) {
        addFragment(activity, id, fragment, addToBackStack, animate);
    }

    public static void replace(FragmentActivity activity, int id, Fragment fragment, boolean addToBackStack) {
        replaceFragment(activity, id, fragment, addToBackStack, false);
    }

    public static void replaceFragment(FragmentActivity activity, int id, Fragment fragment, boolean addToBackStack, boolean animate) {
        if (activity == null || fragment == null) {
            return;
        }
        commit(begin(activity, animate).replace(id, fragment), addToBackStack);
    }

    /**
     * Shows the page in the container, adding it the first time.
     */
    public static void showFragment(FragmentActivity activity, int id, Fragment fragment, boolean addToBackStack) {
        if (activity == null || fragment == null) {
            return;
        }
        FragmentTransaction ft = begin(activity, false);
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(id, fragment);
        }
        commit(ft, addToBackStack);
    }

    /**
     * Opens a root page on the main screen: the pages pushed over the tabs are closed, and a
     * root that is no tab page is put into vfrag.
     */
    public static void open(Fragment root) {
        MusicContentPagersActivity activity = MusicContentPagersActivity.instance;
        if (activity == null || root == null) {
            return;
        }
        activity.resetFragments();
        if (!root.isAdded()) {
            replace(activity, R.id.vfrag, root, false);
        }
    }

    public static void popBack(Fragment fragment) {
        if (fragment.isAdded()) {
            fragment.getParentFragmentManager().popBackStack();
        }
    }

    /**
     * Goes back one page in the activity: pops its back stack when it has entries.
     */
    public static void navigateBack(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        }
    }

    /**
     * The page added before this one in the same container, or null.
     */
    public static Fragment getPrevious(Fragment fragment) {
        if (!fragment.isAdded()) {
            return null;
        }
        List<Fragment> fragments = fragment.getParentFragmentManager().getFragments();
        Fragment previous = null;
        for (Fragment f : fragments) {
            if (f == fragment) {
                return previous;
            }
            if (f.getId() == fragment.getId()) {
                previous = f;
            }
        }
        return null;
    }

    /**
     * Shows the page again, removing the pages added after it in its container.
     */
    public static void navigateTo(Fragment fragment) {
        if (!fragment.isAdded()) {
            return;
        }
        FragmentManager fm = fragment.getParentFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        boolean after = false;
        for (Fragment f : fm.getFragments()) {
            if (after && f.getId() == fragment.getId()) {
                ft.remove(f);
            }
            after |= f == fragment;
        }
        ft.show(fragment).commitAllowingStateLoss();
    }

    /**
     * Makes every page of the activity build its view again.
     */
    public static void refreshFragments(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        for (Fragment f : fm.getFragments()) {
            fm.beginTransaction().detach(f).commitNowAllowingStateLoss();
            fm.beginTransaction().attach(f).commitNowAllowingStateLoss();
        }
    }

    public static Object getArgument(Fragment fragment, String key, Object defaultValue) {
        Bundle args = fragment.getArguments();
        Object value = args == null ? null : args.get(key);
        return value == null ? defaultValue : value;
    }

    public static void putArgument(Fragment fragment, String key, Object value) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
            fragment.setArguments(args);
        }
        args.putSerializable(key, (Serializable) value);
    }
}
