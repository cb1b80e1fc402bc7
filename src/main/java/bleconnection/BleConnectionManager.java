package bleconnection;

/**
 * The app's connection to a device over BLE in the BLE connection mode.
 */
public class BleConnectionManager {
    /** Told when the connection comes or goes. */
    public interface Listener {
        void onConnectionChanged(boolean connected);
    }

    private static final BleConnectionManager INSTANCE = new BleConnectionManager();

    private Listener listener;

    public static BleConnectionManager getInstance() {
        return INSTANCE;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Closes the connection. No part of this app opens one yet, so there is none to close. */
    public void disconnect() {
    }
}
