package com.galsaza.utils;

import android.graphics.drawable.Animatable;
import android.widget.ImageView;

/**
 * The loading look of a button: its animated drawable, started.
 */
public class LoadingAnimUtils {
    /** Shows the drawable in the view and starts it when it animates; replacing it stops it. */
    public static void start(int resId, ImageView view) {
        view.setImageResource(resId);
        if (view.getDrawable() instanceof Animatable) {
            ((Animatable) view.getDrawable()).start();
        }
    }
}
