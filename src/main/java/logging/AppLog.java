package logging;

import android.util.Log;

/**
 * The app's log, written to android.util.Log under the given tag.
 */
public class AppLog {
    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
