package com.galsaza.view.pagesmsccontent;

import androidx.fragment.app.Fragment;

import java.util.Observable;

/**
 * Base of the main screen's pages; the ones that observe a hub override update.
 */
public class RUDY_BaseFragment extends Fragment {

    public void update(Observable observable, Object data) {
    }
}
