package v4;

/**
 * App-wide alarm state.
 */
public class AlarmFlags {
    /** True while the alarm music picker is open. */
    public static boolean musicSelecting = false;
}
