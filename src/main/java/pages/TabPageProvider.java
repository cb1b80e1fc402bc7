/*
 * Holds the two tab root pages in one shared instance. setRoots stores both together, and both
 * getters return null until it has been called.
 */
package pages;

import androidx.fragment.app.Fragment;

/**
 * The root pages of the main screen's two browsing tabs.
 */
public class TabPageProvider {
    private static final TabPageProvider INSTANCE = new TabPageProvider();
    private Fragment primaryRoot;
    private Fragment secondaryRoot;

    public static TabPageProvider getInstance() {
        return INSTANCE;
    }

    public Fragment getPrimaryRoot() {
        return primaryRoot;
    }

    public Fragment getSecondaryRoot() {
        return secondaryRoot;
    }

    /**
     * Both roots are replaced on every call; a null argument clears that root.
     */
    public void setRoots(Fragment primary, Fragment secondary) {
        primaryRoot = primary;
        secondaryRoot = secondary;
    }
}
