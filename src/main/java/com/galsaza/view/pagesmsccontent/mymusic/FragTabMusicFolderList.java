package com.galsaza.view.pagesmsccontent.mymusic;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/**
 * A page of the app in its plain form.
 */
public class FragTabMusicFolderList extends PlainPageFragment {

    /** Redraws the play state of the page's items; the plain page shows none. */
    public void refreshPlayState() {
    }
}
