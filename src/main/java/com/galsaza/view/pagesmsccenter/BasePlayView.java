package com.galsaza.view.pagesmsccenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

/**
 * Base of the player views; currentCover is the cover they show, null when none.
 */
public class BasePlayView extends FrameLayout {
    public static Bitmap currentCover;

    public BasePlayView(Context context) {
        super(context);
    }
}
