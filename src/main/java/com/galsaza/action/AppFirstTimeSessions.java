package com.galsaza.action;

/**
 * Choices the app remembers between starts.
 */
public class AppFirstTimeSessions {
}
