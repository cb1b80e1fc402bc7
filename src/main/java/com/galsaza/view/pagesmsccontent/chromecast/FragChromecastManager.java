package com.galsaza.view.pagesmsccontent.chromecast;

/**
 * A page of the app in its plain form.
 */
public class FragChromecastManager extends FragChromecastBase {
}
