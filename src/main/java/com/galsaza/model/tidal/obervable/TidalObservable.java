package com.galsaza.model.tidal.obervable;

import java.util.Observable;

/**
 * Tidal account and playback changes for the pages that show them.
 */
public class TidalObservable extends Observable {
    private static final TidalObservable INSTANCE = new TidalObservable();

    public static TidalObservable getInstance() {
        return INSTANCE;
    }
}
