package com.galsaza.utils;

/**
 * The phone's network state.
 */
public class NetworkUtils {
}
