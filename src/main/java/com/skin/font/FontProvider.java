/*
 * Each getter loads its typeface from the app's font resources on the first call and then returns
 * the cached object. The getters are synchronized on the instance, so concurrent first calls load
 * only once.
 */
package com.skin.font;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.galsaza.Russound.R;
import com.galsaza.app.WAApplication;

/**
 * The app's own typefaces (res/font), loaded once.
 */
public class FontProvider {
    private static final FontProvider INSTANCE = new FontProvider();

    private Typeface regular;
    private Typeface bold;

    public static FontProvider getInstance() {
        return INSTANCE;
    }

    public synchronized Typeface getRegular() {
        // A null field means nothing is cached yet. If the load itself yields null, the next call
        // tries again.
        if (regular == null) {
            regular = ResourcesCompat.getFont(WAApplication.instance, R.font.regular);
        }
        return regular;
    }

    public synchronized Typeface getBold() {
        if (bold == null) {
            bold = ResourcesCompat.getFont(WAApplication.instance, R.font.bold);
        }
        return bold;
    }
}
