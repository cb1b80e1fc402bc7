/*
 * A single shared instance sets a typeface on a text view, and does nothing when either the view
 * or the typeface is null.
 */
package com.skin.font;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Gives views the app's typefaces.
 */
public class FontApplier {
    private static final FontApplier INSTANCE = new FontApplier();

    public static FontApplier getInstance() {
        return INSTANCE;
    }

    public void apply(TextView view, Typeface typeface) {
        if (view != null && typeface != null) {
            view.setTypeface(typeface);
        }
    }
}
