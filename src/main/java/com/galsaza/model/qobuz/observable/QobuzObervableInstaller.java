package com.galsaza.model.qobuz.observable;

import java.util.Observable;

/**
 * Tells the pages that the Qobuz account or its content changed.
 */
public class QobuzObervableInstaller extends Observable {
    private static final QobuzObervableInstaller INSTANCE = new QobuzObervableInstaller();

    public static QobuzObervableInstaller me() {
        return INSTANCE;
    }
}
