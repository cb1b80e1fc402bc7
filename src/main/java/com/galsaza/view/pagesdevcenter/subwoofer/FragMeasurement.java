package com.galsaza.view.pagesdevcenter.subwoofer;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/**
 * A page of the app in its plain form.
 */
public class FragMeasurement extends PlainPageFragment {
    /** True while a measurement runs. */
    protected boolean measuring;

    public boolean isMeasuring() {
        return measuring;
    }
}
