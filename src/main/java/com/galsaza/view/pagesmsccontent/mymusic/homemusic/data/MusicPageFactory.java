package com.galsaza.view.pagesmsccontent.mymusic.homemusic.data;

import androidx.fragment.app.Fragment;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/** Creates the pages of the home music sources. */
public class MusicPageFactory {

    /** The page that browses the media servers (UPnP) of the network, in its plain form. */
    public static Fragment newUpnpServerPage() {
        PlainPageFragment page = new PlainPageFragment();
        page.setTitle("UPnPServer");
        return page;
    }
}
