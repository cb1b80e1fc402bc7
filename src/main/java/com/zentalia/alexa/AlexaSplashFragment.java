package com.zentalia.alexa;

import com.galsaza.model.amazon.AlexaProfileInfo;
import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/** The Alexa start page, for the account profile given. */
public class AlexaSplashFragment extends PlainPageFragment {
    private AlexaProfileInfo profileInfo;

    public void setProfileInfo(AlexaProfileInfo profileInfo) {
        this.profileInfo = profileInfo;
    }

    public AlexaProfileInfo getProfileInfo() {
        return profileInfo;
    }
}
