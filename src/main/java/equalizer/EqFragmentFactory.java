/*
 * Returns a new equalizer page on each call, so no two callers share one instance.
 */
package equalizer;

import androidx.fragment.app.Fragment;

import com.galsaza.view.pagesdevcenter.equalizersettings.FragSpeakerEQ;

/**
 * Creates the equalizer page.
 */
public class EqFragmentFactory {
    public static Fragment create() {
        return new FragSpeakerEQ();
    }
}
