package com.galsaza.view.pagesmsccontent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsaza.Russound.R;

/**
 * The plain form of a page whose content is not part of this app's code: the shared plain layout
 * with the page's title (the one set, else the page's class name).
 */
public class PlainPageFragment extends RUDY_BaseFragment {
    protected String title;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPageTitle() {
        return title != null ? title : getClass().getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_plain_page, container, false);
        ((TextView) view.findViewById(R.id.page_title)).setText(getPageTitle());
        return view;
    }
}
