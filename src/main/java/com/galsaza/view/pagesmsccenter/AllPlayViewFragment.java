package com.galsaza.view.pagesmsccenter;

import android.graphics.Bitmap;

import com.galsaza.view.pagesmsccontent.PlainPageFragment;

/**
 * The player page, in its plain form; coverProvider gives the cover it shows (none in this form).
 */
public class AllPlayViewFragment extends PlainPageFragment {
    public static CoverProvider coverProvider = () -> null;

    public interface CoverProvider {
        Bitmap getBitmap();
    }
}
