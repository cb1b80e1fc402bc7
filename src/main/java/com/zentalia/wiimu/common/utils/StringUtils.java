package com.zentalia.wiimu.common.utils;

/**
 * Text helpers shared by the app.
 */
public class StringUtils {
}
