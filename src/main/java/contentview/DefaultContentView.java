package contentview;

import android.view.View;

import config.ThemeColors;

/**
 * The page view with the theme's background.
 */
public class DefaultContentView implements ContentView {
    @Override
    public void initPageView(View view) {
        if (view != null) {
            view.setBackgroundColor(ThemeColors.backgroundColor);
        }
    }
}
