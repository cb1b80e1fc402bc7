package com.zentalia.ota.view;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/**
 * A page of the app in its plain form.
 */
public class CheckForUpdateFragment extends PlainPageFragment {
    private boolean autoCheck;

    public void setAutoCheck(boolean autoCheck) {
        this.autoCheck = autoCheck;
    }

    public boolean isAutoCheck() {
        return autoCheck;
    }
}
