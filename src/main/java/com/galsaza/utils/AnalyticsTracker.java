package com.galsaza.utils;

import logging.AppLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the analytics service: a sink that records the events it is given.
 */
public class AnalyticsTracker {
    public static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    public void logEvent(String event) {
        events.add(event);
        AppLog.log("Analytics", "event " + event);
    }
}
