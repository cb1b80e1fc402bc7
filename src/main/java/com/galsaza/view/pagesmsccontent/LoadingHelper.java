package com.galsaza.view.pagesmsccontent;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * A mask over the activity's content that takes every touch while a popup of a page is open.
 */
public class LoadingHelper {
    public static final String MASK_TAG = "loading_mask";

    /**
     * Covers the activity with the mask, once; nothing when the page is no longer added.
     */
    public static void showMask(Activity activity, Fragment page) {
        if (activity == null || page == null || !page.isAdded()) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null || content.findViewWithTag(MASK_TAG) != null) {
            return;
        }
        View mask = new View(activity);
        mask.setTag(MASK_TAG);
        mask.setBackgroundColor(0x80000000);
        mask.setClickable(true);
        content.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void hideMask(Activity activity) {
        if (activity == null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        View mask = content == null ? null : content.findViewWithTag(MASK_TAG);
        if (mask != null) {
            content.removeView(mask);
        }
    }
}
