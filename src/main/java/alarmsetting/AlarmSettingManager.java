package alarmsetting;

import org.teleal.cling.support.renderingcontrol.callback.alarm.AlarmInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The alarms being set on the alarm setting screen.
 */
public class AlarmSettingManager {
    private final List<AlarmInfo> alarms = new ArrayList<>();

    /** Forgets every alarm being set. */
    public void clear() {
        alarms.clear();
    }
}
