package com.galsaza.view.pagesdevcenter.audioOutput;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/**
 * A page of the app in its plain form.
 */
public class FragSPDIF extends PlainPageFragment {
    private boolean spdifSteam;

    public void setSpdifSteam(boolean spdifSteam) {
        this.spdifSteam = spdifSteam;
    }

    public boolean isSpdifSteam() {
        return spdifSteam;
    }
}
