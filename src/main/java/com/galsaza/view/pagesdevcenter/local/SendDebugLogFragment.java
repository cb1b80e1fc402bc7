package com.galsaza.view.pagesdevcenter.local;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/**
 * A page of the app in its plain form.
 */
public class SendDebugLogFragment extends PlainPageFragment {
    private boolean debugMode;

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public boolean isDebugMode() {
        return debugMode;
    }
}
