package com.galsaza.view.pagesmsccontent.favorites;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/**
 * A page of the app in its plain form.
 */
public class FragTabFavorite extends PlainPageFragment {

    /** Redraws the play state of the page's items; the plain page shows none. */
    public void refreshPlayState() {
    }
}
