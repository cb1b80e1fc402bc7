/*
 * Checks under Robolectric that the settings tab of MusicContentPagersActivity hosts exactly one
 * FragContentSettingDetail in its container, both on first start and after the activity is
 * recreated. Both tests run the activity through its full start-up and drain the main looper
 * before querying the fragment manager, because fragment transactions queued during setup only run
 * once the looper idles.
 */
package com.galsaza.view.pagesmsccontent;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galsaza.Russound.R;
import com.galsaza.view.pagesmsccontent.menu_settings.FragContentSettingDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragMenuContentSettingTest {

    @Test
    public void settingsTabShowsDetailOnce() {
        MusicContentPagersActivity activity = Robolectric.buildActivity(MusicContentPagersActivity.class).setup().get();
        // Without this idle, pending fragment commits have not run yet and the fragment lookups
        // below would find nothing.
        shadowOf(Looper.getMainLooper()).idle();
        FragMenuContentSetting settings = null;
        // The loop keeps the last match; the test only needs one FragMenuContentSetting to exist.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragMenuContentSetting) {
                settings = (FragMenuContentSetting) f;
            }
        }
        assertNotNull(settings);
        Fragment detail = activity.getSupportFragmentManager().findFragmentById(R.id.vfrag_setting);
        assertTrue(detail instanceof FragContentSettingDetail);
        assertTrue(detail.getView().isShown());
        View root = settings.getView();
        // A second onCreateView call must hand back the existing root view instead of inflating a
        // new one, so building the view again cannot add a second detail fragment.
        assertSame(root, settings.onCreateView(activity.getLayoutInflater(), null, null));
        // The page's settingFragment field must point to the same instance the fragment manager
        // holds in the container.
        assertSame(detail, settings.settingFragment);
    }

    @Test
    public void aRecreatedScreenKeepsOneShownDetail() {
        ActivityController<MusicContentPagersActivity> controller = Robolectric.buildActivity(MusicContentPagersActivity.class).setup();
        // recreate destroys the activity and rebuilds it from saved state, so a restored detail
        // and a freshly added one would both be counted if the detail were added without checking.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fm = controller.get().getSupportFragmentManager();
        Fragment detail = fm.findFragmentById(R.id.vfrag_setting);
        assertEquals(1, fm.getFragments().stream().filter(f -> f instanceof FragContentSettingDetail).count());
        // The detail's view must hang under the container of the new activity, not under a view
        // left over from the destroyed one.
        assertSame(controller.get().findViewById(R.id.vfrag_setting), detail.getView().getParent());
    }
}
