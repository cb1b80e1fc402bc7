/*
 * Tests AlarmMusicSelectActivity: the page each MusicSourceType opens when logged in and logged
 * out, the switches that change that choice, and the two static "selecting" flags that stay set
 * only while the activity lives. It also covers the Ximalaya SDK path, handing the picked item
 * back to AlarmSettingMainActivity, and Back handling. @After resets the static switches each test
 * may change, so none leaks into the next test.
 */
package com.galsaza.view.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galsaza.Russound.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceItem;
import com.galsaza.model.alarm.AlarmContextItem;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;
import com.galsaza.view.pagesmsccontent.PlainPageFragment;
import com.galsaza.view.pagesmsccontent.radiodouban.FragTabDoubanAppChls;
import com.galsaza.view.pagesmsccontent.tidal.FragTidalInit;
import com.zentalia.baseui.FragmentHelper;

import config.AppConfig;
import qobuz.QobuzConfig;
import tidal.TidalSupport;
import v4.AlarmFlags;
import ximalaya.XimalayaSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.teleal.cling.support.playqueue.callback.browsequeue.total.SourceItemDouban;

@RunWith(RobolectricTestRunner.class)
public class AlarmMusicSelectActivityTest {

    @After
    public void resetSwitches() {
        AppConfig.ximalayaSdkEnabled = false;
        QobuzConfig.INSTANCE.webLogin = true;
        TidalSupport.newTidalUi = true;
        FragTidalInit.alarmMode = false;
    }

    /**
     * With a null type no extras are added at all, not even hasLogin.
     */
    private static ActivityController<AlarmMusicSelectActivity> open(String type, boolean hasLogin) {
        Intent intent = new Intent();
        if (type != null) {
            intent.putExtra("MusicSourceType", type).putExtra("hasLogin", hasLogin);
        }
        return Robolectric.buildActivity(AlarmMusicSelectActivity.class, intent).setup();
    }

    /**
     * pageOf checks that both flags are set while the activity is open. It then destroys the
     * activity through pause, stop and destroy and checks that both flags are cleared. It returns
     * the title of the page in R.id.vfrag, or null when there is no page; the cast means every
     * page opened here must be a PlainPageFragment.
     */
    private static String pageOf(String type, boolean hasLogin) {
        ActivityController<AlarmMusicSelectActivity> controller = open(type, hasLogin);
        assertTrue(AlarmMusicSelectActivity.selectingMusic && AlarmFlags.musicSelecting);
        Fragment page = controller.get().getSupportFragmentManager().findFragmentById(R.id.vfrag);
        controller.pause().stop().destroy();
        assertFalse(AlarmMusicSelectActivity.selectingMusic || AlarmFlags.musicSelecting);
        return page == null ? null : ((PlainPageFragment) page).getPageTitle();
    }

    @Test
    public void opensThePageOfEachSourceType() {
        // type, page logged in, page logged out (the same when absent)
        String[][] cases = {{"iHeartRadio", "NFragPrivateMainContent", "NFragTabIndexPage"},
                {"Rhapsody", "FragRhapsodyMainContent", "FragRhapsodyLogin"}, {"vTuner", "FragTabVTunerMain"},
                {"Qobuz", "FragQobuzMainContent", "FragQobuzLoginWeb"}, {"TuneIn", "FragTabRadioTuneMain"},
                {"newTuneIn", "FragTuneInIndex"}, {"Qingtingfm", "FragQingTingFMMain"},
                {"Douban", "FragTabDoubanAppChls", "FragTabDoubanLogin"}, {"Tidal", "FragTidalIndex", "FragTidalLogin"},
                {"Prime", "FragAMIndex", "FragAMLogin"}, {"Zentalia Radio", "FragZentaliaRadioIndex"},
                {"SoundMachine", "FragSoundMachineIndex", "FragSoundMachineLogin"},
                {"CalmRadio", "FragCalmRadioIndex", "FragCalmRadioLogin"},
                {"SoundCloud", "FragSoundCloudIndex", "FragSoundCloudLogin"}, {"RadioParadise", "FragRadioParadiseIndex"},
                {"Pandora", "FragPandoraIndex", "FragPandoraLogin"}, {"Pandora2", "FragmentPandoraIndex", "FragmentPandoraLogin"},
                {"Ximalaya", "FragTabXmlyNewMain"}, {"UPnPServer", "UPnPServer"},
                {"Deezer", "FragDeezerMainContent", "FragDeezerLogin"}, {"Deezer2", "FragDeezerIndex", "FragDeezerLogin"},
                {"QQFM", "FragQQFMMain"}, {"KKBOX", null}};
        // c[c.length - 1] is the logged-out page. For a two-item row it is the same as the
        // logged-in page, so {"vTuner", "FragTabVTunerMain"} expects FragTabVTunerMain both times.
        // {"KKBOX", null} expects no page. c[0] is the failure message, so a failure names the
        // source type.
        for (String[] c : cases) {
            assertEquals(c[0], c[1], pageOf(c[0], true));
            assertEquals(c[0], c[c.length - 1], pageOf(c[0], false));
        }
    }

    @Test
    public void switchesExtrasAndTheMissingType() {
        // With webLogin off, logged-out Qobuz gets FragQobuzLogin instead of FragQobuzLoginWeb.
        QobuzConfig.INSTANCE.webLogin = false;
        assertEquals("FragQobuzLogin", pageOf("Qobuz", false));
        // The older Tidal page (in alarm mode) needs a device.
        TidalSupport.newTidalUi = false;
        // With newTidalUi off and no current device, the picker still opens FragTidalIndex. Once a
        // device is set it opens FragTidalInit and sets FragTidalInit.alarmMode.
        assertEquals("FragTidalIndex", pageOf("Tidal", true));
        WAApplication.instance.currentDevice = new DeviceItem();
        assertEquals("FragTidalInit", pageOf("Tidal", true));
        assertTrue(FragTidalInit.alarmMode);
        // A missing type makes the activity finish at once, and both flags still end up cleared.
        ActivityController<AlarmMusicSelectActivity> none = open(null, false);
        assertTrue(none.get().isFinishing());
        assertFalse(AlarmMusicSelectActivity.selectingMusic || AlarmFlags.musicSelecting);

        // Each of these extras should reach the SourceItemDouban held by the Douban channels page.
        Intent douban = new Intent().putExtra("MusicSourceType", "Douban").putExtra("hasLogin", true)
                .putExtra("Name", "FM").putExtra("Login_username", "ann").putExtra("Login_password", "pw")
                .putExtra("MarkSearch", "m1").putExtra("Icon", "icon.png");
        AlarmMusicSelectActivity activity = Robolectric.buildActivity(AlarmMusicSelectActivity.class, douban).setup().get();
        FragTabDoubanAppChls channels = (FragTabDoubanAppChls) activity.getSupportFragmentManager().findFragmentById(R.id.vfrag);
        SourceItemDouban item = channels.getSourceItem();
        // The five fields are joined so that one assertion compares them all in a fixed order.
        assertEquals("FM ann pw m1 icon.png",
                String.join(" ", item.Name, item.Login_username, item.Login_password, item.MarkSearch, item.Icon));
    }

    @Test
    public void ximalayaThroughTheSdk() {
        AppConfig.ximalayaSdkEnabled = true;
        // Only create() runs here, so the container can be checked while it still holds the
        // loading view, whose first child is a ProgressBar.
        ActivityController<AlarmMusicSelectActivity> controller = Robolectric.buildActivity(
                AlarmMusicSelectActivity.class, new Intent().putExtra("MusicSourceType", "Ximalaya")).create();
        AlarmMusicSelectActivity activity = controller.get();
        ViewGroup container = activity.findViewById(R.id.vfrag);
        assertTrue(((ViewGroup) container.getChildAt(0)).getChildAt(0) instanceof ProgressBar);
        // After resume and idling, the container is empty. A home view with the "Ximalaya" title
        // becomes the second child of the content view, and clicking its second child finishes the
        // activity.
        controller.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, container.getChildCount());
        ViewGroup home = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
        assertEquals("Ximalaya", ((TextView) home.getChildAt(0)).getText().toString());
        home.getChildAt(1).performClick();
        assertTrue(activity.isFinishing());

        // The request and result codes are passed on to XimalayaSdk, which keeps the last pair it
        // received.
        activity.onActivityResult(3, Activity.RESULT_OK, null);
        assertEquals(3, XimalayaSdk.getInstance().lastRequestCode);
        assertEquals(Activity.RESULT_OK, XimalayaSdk.getInstance().lastResultCode);
    }

    @Test
    public void pickedItemReachesTheAlarmScreen() {
        // The alarm screen is built first so that it exists when the picker finishes. assertSame
        // shows that the same item object, not a copy, reaches it.
        AlarmSettingMainActivity alarm = Robolectric.buildActivity(AlarmSettingMainActivity.class).setup().get();
        AlarmMusicSelectActivity picker = open("Prime", true).get();
        AlarmContextItem item = new AlarmContextItem("Prime", null);
        picker.finishWithItem(item);
        assertTrue(picker.isFinishing());
        assertSame(item, alarm.getContextItem());
    }

    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    @Test
    public void backAndTheStack() {
        AlarmMusicSelectActivity prime = open("Prime", true).get();
        // For the Prime page, onKeyDown returns false and the activity finishes.
        assertFalse(prime.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        assertTrue(prime.isFinishing());

        // Not a BaseFragment: the default handling.
        AlarmMusicSelectActivity pandora = open("Pandora", true).get();
        pandora.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        // The page is not a BaseFragment, so this activity does not finish it.
        assertFalse(pandora.isFinishing());

        AlarmMusicSelectActivity tuneIn = open("TuneIn", true).get();
        // One page comes from each helper and both go on the back stack. Idling commits them,
        // giving a count of 2, and clearFragmentStack pops every entry.
        FragmentHelper.showFragment(tuneIn, new PlainPageFragment(), R.id.vfrag, true, false);
        FragmentNavigator.addFragment(tuneIn, R.id.vfrag, new PlainPageFragment(), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, tuneIn.getSupportFragmentManager().getBackStackEntryCount());
        tuneIn.clearFragmentStack();
        assertEquals(0, tuneIn.getSupportFragmentManager().getBackStackEntryCount());
    }
}
