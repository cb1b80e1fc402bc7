package com.galsaza.view.pagesmsccontent.rhapsody;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/** The base of the Rhapsody pages; alarm mode holds for the pages created while it is set. */
public class FragRhapsodyBase extends PlainPageFragment {
    protected static boolean alarmMode = false;

    public static void setAlarmMode(boolean alarmMode) {
        FragRhapsodyBase.alarmMode = alarmMode;
    }
}
