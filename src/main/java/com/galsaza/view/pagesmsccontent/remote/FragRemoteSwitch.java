package com.galsaza.view.pagesmsccontent.remote;

/**
 * A page of the app in its plain form.
 */
public class FragRemoteSwitch extends FragRemoteBase {
}
