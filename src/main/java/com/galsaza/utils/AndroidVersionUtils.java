package com.galsaza.utils;

/**
 * Which Android release the app runs on.
 */
public class AndroidVersionUtils {
}
