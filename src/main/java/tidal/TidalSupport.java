package tidal;

import com.galsaza.model.DeviceItem;

/**
 * Which Tidal pages the app uses.
 */
public class TidalSupport {
    /** The newer Tidal pages are on for the devices. */
    public static boolean newTidalUi = true;

    /**
     * Whether the newer Tidal pages serve the device; with no device, the fallback.
     */
    public static boolean useNewTidalUi(DeviceItem device, boolean fallback) {
        return device == null ? fallback : newTidalUi;
    }
}
