package com.galsaza.view.pagesmsccontent.newpandora;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/** The Pandora login page, in its plain form. */
public class FragPandoraLogin extends PlainPageFragment {
}
