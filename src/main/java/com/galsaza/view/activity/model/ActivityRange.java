package com.galsaza.view.activity.model;

import java.util.List;

/**
 * An event's range ([start, end]) as the text a banner shows: "start - end", one value alone
 * when only one is given, empty when none is.
 */
public class ActivityRange {

    /** Dates as given, e.g. "2024-11-20 - 2024-11-27". */
    public static String toDateExpression(List<String> range) {
        return toExpression(range, false);
    }

    /** Times to the minute, e.g. "10:00:00" and "18:00:00" give "10:00 - 18:00". */
    public static String toTimeExpression(List<String> range) {
        return toExpression(range, true);
    }

    private static String toExpression(List<String> range, boolean minutes) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; range != null && i < range.size() && i < 2; i++) {
            String value = range.get(i) == null ? "" : range.get(i).trim();
            if (minutes && value.length() > 5 && value.charAt(2) == ':' && value.charAt(5) == ':') {
                value = value.substring(0, 5);
            }
            if (!value.isEmpty()) {
                text.append(text.length() > 0 ? " - " : "").append(value);
            }
        }
        return text.toString();
    }
}
