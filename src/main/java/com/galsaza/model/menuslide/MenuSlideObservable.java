package com.galsaza.model.menuslide;

import java.util.Observable;

/**
 * Tells the menu pages that the menu changed or that its tab was chosen again.
 */
public class MenuSlideObservable extends Observable {
    private static final MenuSlideObservable INSTANCE = new MenuSlideObservable();

    public static MenuSlideObservable getInstance() {
        return INSTANCE;
    }

    public void notifyChanged() {
        setChanged();
        notifyObservers();
    }

    public void notifyReselect(boolean reselected) {
        setChanged();
        notifyObservers(reselected);
    }
}
