package com.galsaza.view.pagesmsccontent;

/**
 * A page of the app in its plain form.
 */
public class HDMIControlFragment extends PlainPageFragment {
}
