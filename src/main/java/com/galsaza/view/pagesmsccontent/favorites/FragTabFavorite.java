package com.galsaza.view.pagesmsccontent.favorites;

import com.galsaza.view.pagesmsccontent.FragTabBackBase;

/**
 * The favourites tab (84).
 */
public class FragTabFavorite extends FragTabBackBase {

    /** Redraws the play state of the page's items; the plain page shows none. */
    public void refreshPlayState() {
    }
}
