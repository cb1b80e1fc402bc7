package com.galsaza.view.pagesmsccontent.remote;

/**
 * A page of the app in its plain form.
 */
public class FragRemoteCantFind extends FragRemoteBase {
    private boolean showHint;

    public void setShowHint(boolean showHint) {
        this.showHint = showHint;
    }

    public boolean isShowHint() {
        return showHint;
    }
}
