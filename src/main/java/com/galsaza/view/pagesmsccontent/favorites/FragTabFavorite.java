package com.galsaza.view.pagesmsccontent.favorites;

import com.galsaza.view.pagesmsccontent.FragTabBackBase;

/**
 * A page of the app in its plain form.
 */
public class FragTabFavorite extends FragTabBackBase {
}
