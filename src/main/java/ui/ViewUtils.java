package ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import config.ThemeColors;

/**
 * Window and status bar helpers shared by the screens.
 */
public class ViewUtils {

    /**
     * colored false makes the bar transparent; true gives it the colour.
     */
    public static void setBarColor(Activity activity, boolean colored, int color) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        activity.getWindow().setStatusBarColor(colored ? color : Color.TRANSPARENT);
    }

    public static void setStatusBarColor(Activity activity, boolean colored, int color) {
        setBarColor(activity, colored, color);
    }

    public static void applyStatusBar(Activity activity) {
        setBarColor(activity, true, ThemeColors.statusBar);
    }

    /**
     * Applies the theme to an activity that has just set its layout.
     */
    public static void injectViews(Activity activity) {
        applyStatusBar(activity);
    }

    public static void setupActivity(Activity activity) {
        applyStatusBar(activity);
    }

    /**
     * Lets the view leave room for the status bar.
     */
    public static void adjustStatusBar(View view, boolean fitsStatusBar) {
        if (view != null) {
            view.setFitsSystemWindows(fitsStatusBar);
        }
    }
}
