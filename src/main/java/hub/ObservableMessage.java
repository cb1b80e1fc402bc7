package hub;

/**
 * A message on the hub: its type (MessageAlbumType) and its data.
 */
public class ObservableMessage {
    private final int type;
    private final Object data;

    public ObservableMessage(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
