package com.galsaza.utils;

/**
 * Which Android release the app runs on.
 */
public class AndroidVersionUtils {
    public static final AndroidVersionUtils INSTANCE = new AndroidVersionUtils();

    /** Android 13 and later want RECEIVER_EXPORTED or RECEIVER_NOT_EXPORTED when registering a receiver. */
    public boolean needsExportFlag() {
        return android.os.Build.VERSION.SDK_INT >= 33;
    }
}
