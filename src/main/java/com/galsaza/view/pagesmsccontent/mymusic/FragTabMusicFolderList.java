package com.galsaza.view.pagesmsccontent.mymusic;

import com.galsaza.view.pagesmsccontent.FragTabBackBase;

/**
 * The music tab (81).
 */
public class FragTabMusicFolderList extends FragTabBackBase {

    /** Redraws the play state of the page's items; the plain page shows none. */
    public void refreshPlayState() {
    }
}
