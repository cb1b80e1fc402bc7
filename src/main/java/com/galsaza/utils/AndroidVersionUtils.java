package com.galsaza.utils;

import android.os.Build;

/**
 * Which Android release the app runs on.
 */
public class AndroidVersionUtils {

    public static final AndroidVersionUtils INSTANCE = new AndroidVersionUtils();

    /**
     * Whether Activity.overrideActivityTransition exists (Android 14 and later).
     */
    public boolean supportsActivityTransition() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }

    /** Android 13 (T) or later. */
    public boolean isAtLeastT() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    /** Android 14 or later, where a receiver registered at run time must say whether it is exported. */
    public boolean needsExportFlag() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }
}
