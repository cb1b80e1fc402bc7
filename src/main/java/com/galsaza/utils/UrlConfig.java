package com.galsaza.utils;

/**
 * The cloud URLs of the app: resource values, each overridable by a system property.
 */
public class UrlConfig {
}
