/*
 * A plain page carrying a url and a showBackButton flag for whoever opens it; the url starts null
 * and the flag false until their setters run.
 */
package com.galsaza.view.pagesdevcenter.local;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/**
 * A page of the app in its plain form.
 */
public class FAQFragment extends PlainPageFragment {
    private String url;
    private boolean showBackButton;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setShowBackButton(boolean showBackButton) {
        this.showBackButton = showBackButton;
    }

    public boolean isShowBackButton() {
        return showBackButton;
    }
}
