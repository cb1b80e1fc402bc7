package com.galsaza.view.pagesmsccontent;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsaza.Russound.R;

/**
 * A page that loads its content: the page view (cview) with its empty view, the handler (uihd)
 * that results are posted to, and the images shown while an image loads, when it fails and when
 * it has no address.
 */
public abstract class LoadingFragment extends PlainPageFragment {
    /** The main-thread handler of the page; its pending posts are dropped when the page goes. */
    protected Handler uihd = new Handler(Looper.getMainLooper());
    /** The page view, set when it is built. */
    protected View cview;

    protected abstract int getImgOnLoading();

    protected abstract int getImgOnFail();

    protected abstract int getImgForEmptyUri();

    /**
     * Sets up the page view once it is built.
     */
    public void initPageView(View view) {
    }

    /**
     * Applies the theme's colours to the page again.
     */
    public void updateThemeWisound() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        cview = inflater.inflate(R.layout.frag_loading_page, container, false);
        ((TextView) cview.findViewById(R.id.page_title)).setText(getPageTitle());
        initPageView(cview);
        updateThemeWisound();
        return cview;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        uihd.removeCallbacksAndMessages(null);
    }
}
