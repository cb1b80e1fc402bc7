package contentview;

import android.view.View;

/**
 * Sets up a page's view once it is built.
 */
public interface ContentView {
    void initPageView(View view);
}
