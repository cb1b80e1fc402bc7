package com.galsaza.view.pagesdevcenter.iotlightsetting.iot4normal.view;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/**
 * A page of the app in its plain form.
 */
public class FragIOT4NormalLightSetting extends PlainPageFragment {
}
