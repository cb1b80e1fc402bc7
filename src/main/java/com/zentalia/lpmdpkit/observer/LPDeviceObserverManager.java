/*
 * A single shared registry of observers. notifyObservers passes each notification to every
 * registered observer, in registration order, on the caller's thread.
 */
package com.zentalia.lpmdpkit.observer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands every device notification to the registered observers.
 */
public class LPDeviceObserverManager {
    private static final LPDeviceObserverManager INSTANCE = new LPDeviceObserverManager();
    /**
     * With a copy-on-write list, observers can register or unregister while a notification is
     * going out. A loop that is already running walks the list as it stood when the loop began.
     */
    private final List<LPDeviceDataObservable> observers = new CopyOnWriteArrayList<>();

    public static LPDeviceObserverManager getInstance() {
        return INSTANCE;
    }

    public void register(LPDeviceDataObservable observer) {
        // The contains check keeps one entry per observer, compared by equals, so registering
        // twice does not double the notifications.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregister(LPDeviceDataObservable observer) {
        observers.remove(observer);
    }

    public void notifyObservers(LPNotification notification) {
        for (LPDeviceDataObservable observer : observers) {
            observer.updateData(notification);
        }
    }
}
