package com.galsaza.view.pagesmsccontent.mymusic;

import com.galsaza.view.pagesmsccontent.FragTabBackBase;

/**
 * A page of the app in its plain form.
 */
public class FragTabMusicFolderList extends FragTabBackBase {
}
