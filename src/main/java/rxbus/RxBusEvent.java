package rxbus;

import com.galsaza.utils.rxjava.RxBusEventType;

/**
 * An event on the RxBus: its type and data.
 */
public class RxBusEvent {
    private final RxBusEventType type;
    private final Object data;

    public RxBusEvent(RxBusEventType type, Object data) {
        this.type = type;
        this.data = data;
    }

    public RxBusEventType getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
