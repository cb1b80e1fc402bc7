package com.zentalia.lpmdpkit.utils;

/**
 * Reads JSON into the app's model classes.
 */
public class JsonUtils {
}
