package com.galsaza.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

/**
 * An activity that can lay a loading overlay (a spinner that takes the touches) over a view of
 * its own, the loading parent.
 */
public class LoadingActivity extends FragmentActivity {
    private View loadingView;

    /** The view the overlay covers: the window's content, unless a subclass names another. */
    protected View getLoadingParent() {
        return findViewById(android.R.id.content);
    }

    public void showLoading() {
        View parent = getLoadingParent();
        if (loadingView != null || !(parent instanceof ViewGroup)) {
            return;
        }
        FrameLayout overlay = new FrameLayout(this);
        overlay.setClickable(true);
        overlay.addView(new ProgressBar(this), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ((ViewGroup) parent).addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView = overlay;
    }

    public void hideLoading() {
        if (loadingView != null && loadingView.getParent() instanceof ViewGroup) {
            ((ViewGroup) loadingView.getParent()).removeView(loadingView);
        }
        loadingView = null;
    }
}
