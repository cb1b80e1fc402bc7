package com.galsaza.view.pagesmsccontent.calibration;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/**
 * A page of the app in its plain form.
 */
public class FragCalibrationDesc extends PlainPageFragment {
}
