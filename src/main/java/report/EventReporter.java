package report;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stands in for the analytics service that preset results are reported to: a sink that records
 * each report as "source,result,from,errorCode".
 */
public class EventReporter {
    private static final EventReporter INSTANCE = new EventReporter();
    public final List<String> reports = Collections.synchronizedList(new ArrayList<>());

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public void report(String source, int result, String from, String errorCode) {
        reports.add(source + "," + result + "," + from + "," + errorCode);
    }
}
