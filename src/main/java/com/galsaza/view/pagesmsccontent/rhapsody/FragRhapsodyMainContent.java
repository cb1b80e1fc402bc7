package com.galsaza.view.pagesmsccontent.rhapsody;

/** The Rhapsody browse page, in its plain form. */
public class FragRhapsodyMainContent extends FragRhapsodyBase {
}
