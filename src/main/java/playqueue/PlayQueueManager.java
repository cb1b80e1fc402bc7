package playqueue;

import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceItem;
import com.galsaza.utils.DeviceHttp;

import logging.AppLog;

import org.json.JSONObject;
import org.teleal.cling.support.playqueue.callback.browsequeue.total.SourceItemBase;

import java.util.concurrent.TimeUnit;

/**
 * The play queue of the current device.
 */
public class PlayQueueManager {
    private static final PlayQueueManager INSTANCE = new PlayQueueManager();
    private static final long TIMEOUT_MS = 3000;

    public static PlayQueueManager getInstance() {
        return INSTANCE;
    }

    /**
     * The source the current device's play queue comes from (its type and name), asked of the
     * device; null with no current device, no queue source or no answer.
     */
    public SourceItemBase getCurrentSourceItem() {
        DeviceItem device = WAApplication.instance.currentDevice;
        if (device == null) {
            return null;
        }
        try {
            // Asked on the background executor: the callers are on the main thread.
            String body = DeviceHttp.EXECUTOR.submit(() -> DeviceHttp.get(device.IP, "getPlayQueueSource", null))
                    .get(TIMEOUT_MS, TimeUnit.MILLISECONDS);
            JSONObject json = new JSONObject(body);
            String source = json.optString("source");
            if (source.isEmpty()) {
                return null;
            }
            SourceItemBase item = new SourceItemBase();
            item.Source = source;
            item.Name = json.optString("name");
            return item;
        } catch (Exception e) {
            AppLog.e("PlayQueueManager", "no play queue source from " + device.IP + ": " + e);
            return null;
        }
    }
}
