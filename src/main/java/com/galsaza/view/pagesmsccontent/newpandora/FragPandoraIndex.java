package com.galsaza.view.pagesmsccontent.newpandora;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/** The Pandora browse page, in its plain form. */
public class FragPandoraIndex extends PlainPageFragment {
}
