package com.galsaza.view.pagesmsccontent.tidal;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/** The first page of the older Tidal pages, in its plain form. */
public class FragTidalInit extends PlainPageFragment {
    /** Set before the page is created when a track is picked for an alarm. */
    public static boolean alarmMode = false;
}
