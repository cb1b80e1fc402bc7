package request;

import com.galsaza.model.DeviceItem;
import com.galsaza.utils.DeviceHttp;

/**
 * Fetches a file a device serves (e.g. the cover of its home music) in the background; the
 * callback hears the ByteResponse or the failure on the main thread.
 */
public class DeviceRequest {
    private final DeviceItem device;

    public interface Callback {
        void onSuccess(Object result);

        void onFailure(Exception ex);
    }

    private DeviceRequest(DeviceItem device) {
        this.device = device;
    }

    public static DeviceRequest with(DeviceItem device) {
        return new DeviceRequest(device);
    }

    public void get(String url, Callback callback) {
        DeviceHttp.EXECUTOR.execute(() -> {
            try {
                byte[] bytes = DeviceHttp.getBytes(url);
                DeviceHttp.MAIN.post(() -> callback.onSuccess(new ByteResponse(bytes)));
            } catch (Exception e) {
                String from = device == null ? "" : " from " + device.Name;
                DeviceHttp.MAIN.post(() -> callback.onFailure(new Exception("request" + from + " failed: " + url, e)));
            }
        });
    }
}
