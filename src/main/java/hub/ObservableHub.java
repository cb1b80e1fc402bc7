package hub;

import com.galsaza.model.albuminfo.MessageAlbumType;

import java.util.Observable;

/**
 * The app-wide hub: observers get every ObservableMessage posted on it.
 */
public class ObservableHub extends Observable {
    private static final ObservableHub INSTANCE = new ObservableHub();

    public static ObservableHub getInstance() {
        return INSTANCE;
    }

    public void post(int type, Object data) {
        setChanged();
        notifyObservers(new ObservableMessage(type, data));
    }

    /**
     * A new cover (or background) for the device; data[0] is the bitmap or null.
     */
    public void postCover(String uuid, Object[] data) {
        post(MessageAlbumType.TYPE_UPDATE_COVER_COMMON_BLURBG, data);
    }

    public void notifyAlarmContextChanged(Object item) {
        post(MessageAlbumType.TYPE_ALARM_CONTEXT_CHANGED, item);
    }
}
