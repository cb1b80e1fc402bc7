package com.galsaza.utils;

/**
 * Facts about the phone and its user: language and locale.
 */
public class UserPhoneInfo {
}
