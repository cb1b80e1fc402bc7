package com.galsaza.view.pagesmsccontent.easylink.direct_ez_android_o;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galsaza.Russound.R;
import com.galsaza.utils.NetworkUtils;

import config.ThemeColors;
import listener.OnStepClickListener;

/**
 * Base of the pages of the add-device flow: the step bar with its previous button, and the theme
 * of the page.
 */
public class FragDirectLinkBase extends Fragment implements OnStepClickListener {

    /** Binds the step bar's previous button found in the page's view. */
    public void bindSlots4StepPrevNext(View root) {
        if (root == null) {
            return;
        }
        View prev = root.findViewById(R.id.btn_step_prev);
        if (prev != null) {
            prev.setOnClickListener(v -> onClickPrev());
        }
    }

    /** Goes back one step; the first step closes the flow. */
    @Override
    public void onClickPrev() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            activity.getSupportFragmentManager().popBackStack();
        } else {
            activity.finish();
        }
    }

    /**
     * The devices found are on the network, unless the phone reaches them over a device's own
     * access point.
     */
    public boolean isNetworkReady() {
        return !NetworkUtils.isConnectedToDeviceAp();
    }

    /** The view whose background takes the theme; the page's view unless a page names another. */
    public View getAdaptRootView() {
        return getView();
    }

    /** Gives the page the theme's background and the step bar's title its colour. */
    public void applySkin(View root) {
        if (root == null) {
            return;
        }
        View adapt = getAdaptRootView();
        (adapt != null ? adapt : root).setBackgroundColor(ThemeColors.backgroundColor);
        View title = root.findViewById(R.id.txt_step_title);
        if (title instanceof TextView) {
            ((TextView) title).setTextColor(ThemeColors.primaryText);
        }
    }

    public void updateTheme() {
        applySkin(getView());
    }
}
