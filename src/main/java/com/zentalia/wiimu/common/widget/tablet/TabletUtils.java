package com.zentalia.wiimu.common.widget.tablet;

import com.galsaza.app.WAApplication;

/**
 * Tells whether the app runs on a tablet.
 */
public class TabletUtils {

    /**
     * A screen whose smallest side is 600dp or more is a tablet's.
     */
    public static boolean isTablet() {
        return WAApplication.instance != null
                && WAApplication.instance.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
