/*
 * Fragment that places FragContentSettingDetail in its R.id.vfrag_setting container. The root view
 * is inflated once and reused on later onCreateView calls, so initView, bindSlots and initUtils
 * run only with the first inflation. bindSlots and initUtils are empty hooks.
 */
package com.galsaza.view.pagesmsccontent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.galsaza.Russound.R;
import com.galsaza.view.pagesmsccontent.menu_settings.FragContentSettingDetail;

import java.util.Observer;

/**
 * Hosts the settings detail fragment.
 */
public class FragMenuContentSetting extends RUDY_BaseFragment implements Observer {

    View rootView;
    Fragment settingFragment = null;

    public void initView() {
        // Created lazily and reused, so repeated calls show the same detail fragment instance.
        if (settingFragment == null) {
            settingFragment = new FragContentSettingDetail();
        }
        FragmentNavigator.showFragment(getActivity(),
                R.id.vfrag_setting,
                settingFragment,
                false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // A cached root view is returned as is, without inflating again or redoing setup.
        if (rootView == null) {
            // Inflated with a null parent, so the layout root is not attached here and its layout
            // params are not resolved against viewGroup.
            rootView = layoutInflater.inflate(R.layout.frag_menu_content_settings, null);
            initView();
            bindSlots();
            initUtils();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void bindSlots() {
    }

    public void initUtils() {
    }

}
