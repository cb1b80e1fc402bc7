/*
 * A plain page carrying a url and two display flags, showCloseButton and showHelp, which callers
 * set and read back through its accessors.
 */
package com.galsaza.view.pagesdevcenter.local;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/**
 * A page of the app in its plain form.
 */
public class FragFreshdeskFragment extends PlainPageFragment {
    /**
     * Null until setUrl runs; the setter stores any value, null included, without checking it.
     */
    private String url;
    private boolean showCloseButton;
    private boolean showHelp;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setShowCloseButton(boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
    }

    public boolean isShowCloseButton() {
        return showCloseButton;
    }

    public void setShowHelp(boolean showHelp) {
        this.showHelp = showHelp;
    }

    public boolean isShowHelp() {
        return showHelp;
    }
}
