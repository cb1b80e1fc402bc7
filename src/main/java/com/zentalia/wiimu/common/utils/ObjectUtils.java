package com.zentalia.wiimu.common.utils;

import java.util.Collection;

/**
 * Null-safe checks of values.
 */
public class ObjectUtils {

    /** True for null or a collection without elements. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
