/*
 * Click listener whose onClick does nothing; subclasses must supply onTap and onLongTap.
 */
package com.galsaza.view.pagesmsccontent;

import android.view.View;

public abstract class TapListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {

    }

    abstract public void onTap(View v);

    abstract public void onLongTap(View v);
}
