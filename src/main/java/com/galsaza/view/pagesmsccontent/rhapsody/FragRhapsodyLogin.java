package com.galsaza.view.pagesmsccontent.rhapsody;

/** The Rhapsody login page, in its plain form. */
public class FragRhapsodyLogin extends FragRhapsodyBase {
}
