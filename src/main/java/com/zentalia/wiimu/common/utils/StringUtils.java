package com.zentalia.wiimu.common.utils;

/**
 * Text helpers shared by the app.
 */
public class StringUtils {

    /** The value, or the default when the value is null or empty. */
    public static String valueOrDefault(String value, String defaultValue) {
        return value == null || value.isEmpty() ? defaultValue : value;
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** True for a track source the device names (DuerOS devices take bar taps only for these). */
    public static boolean isSupportedSource(String source) {
        return source != null && !source.trim().isEmpty();
    }

    /** TuneIn, in its old and new form. */
    public static boolean isTuneInSource(String source) {
        return "TuneIn".equalsIgnoreCase(source) || "newTuneIn".equalsIgnoreCase(source);
    }

    /** Internet radio sources. */
    public static boolean isRadioSource(String source) {
        return isTuneInSource(source) || "iHeartRadio".equalsIgnoreCase(source)
                || "vTuner".equalsIgnoreCase(source) || "RadioNet".equalsIgnoreCase(source);
    }
}
