package com.galsaza.view.pagesdevcenter.roomcorrection;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/**
 * A page of the app in its plain form.
 */
public class FragRCStepMeasureStereo extends PlainPageFragment {
    /** True while a measurement runs. */
    protected boolean measuring;

    public boolean isMeasuring() {
        return measuring;
    }
}
