package analytics;

import logging.AppLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in of the analytics service: a sink that records the pages tracked and logs them.
 */
public class Analytics {
    public static final Analytics INSTANCE = new Analytics();

    /** The pages tracked, in order. */
    public final List<String> pages = Collections.synchronizedList(new ArrayList<>());

    public void trackPage(String page) {
        pages.add(page);
        AppLog.log("Analytics", "page " + page);
    }
}
