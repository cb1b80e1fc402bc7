/*
 * Delivers each posted event at once to every subscriber, in the order they subscribed, on the
 * caller's thread. The copy-on-write list lets a subscriber subscribe or unsubscribe during post
 * without an exception, while the running loop still sees the old list. The single instance is
 * reached through Companion.getInstance().
 */
package rxbus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * The app-wide event bus: every event posted goes to every subscriber, on the posting thread.
 */
public class RxBus {
    public static final Companion Companion = new Companion();
    private static final RxBus INSTANCE = new RxBus();
    private final List<Consumer<RxBusEvent>> subscribers = new CopyOnWriteArrayList<>();

    public void post(RxBusEvent event) {
        for (Consumer<RxBusEvent> subscriber : subscribers) {
            // An exception thrown by a subscriber leaves post at once, so later subscribers miss
            // that event.
            subscriber.accept(event);
        }
    }

    /**
     * Adding the same consumer twice makes it receive each event twice.
     */
    public void subscribe(Consumer<RxBusEvent> subscriber) {
        subscribers.add(subscriber);
    }

    public void unsubscribe(Consumer<RxBusEvent> subscriber) {
        subscribers.remove(subscriber);
    }

    public static final class Companion {
        public RxBus getInstance() {
            return INSTANCE;
        }
    }
}
