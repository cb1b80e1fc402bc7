/*
 * A single shared observable in which reset() only marks a reset as pending. The next
 * notifyChange() passes that flag to its observers and clears it, so each reset is reported once.
 */
package com.galsaza.model.rightfrag_obervable;

import java.util.Observable;

/**
 * Tells the device pages that the right-hand pages were reset.
 */
public class RightFragObservable extends Observable {
    private static final RightFragObservable INSTANCE = new RightFragObservable();
    private boolean resetPending;

    public static RightFragObservable getInstance() {
        return INSTANCE;
    }

    public void reset() {
        resetPending = true;
    }

    public void notifyChange() {
        setChanged();
        notifyObservers(resetPending);
        resetPending = false;
    }
}
