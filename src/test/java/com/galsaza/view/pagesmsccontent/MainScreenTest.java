/*
 * Drives the tab row (RUDY_TitleIndicator) and pager (RUDY_ViewPagerCompat) of
 * MusicContentPagersActivity while a SpeakerStandIn named "Living Room" is found through
 * DeviceManager. start sets device.hosts before the refresh and before the activity is built. stop
 * clears that property and resets the static outdoor-mode and bScrollLeftRight flags, which would
 * otherwise carry over into later tests. The tests cover selecting by tap and by focus, rebuilding
 * the row, reselecting a tab, outdoor mode, the browse badge and the conditions for swipe paging.
 */
package com.galsaza.view.pagesmsccontent;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.galsaza.Russound.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceItem;
import com.galsaza.model.menuslide.MenuSlideObservable;
import com.galsaza.service.DeviceManager;
import com.galsaza.view.pagesmsccontent.mymusic.FragTabMusicFolderList;
import com.galsaza.view.pagesmsccontent.radionet.control.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import config.AppConfig;
import pages.TabPageProvider;
import speaker.SpeakerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private SpeakerStandIn speaker;
    private MusicContentPagersActivity activity;
    private RUDY_TitleIndicator indicator;
    private RUDY_ViewPagerCompat pager;

    @Before
    public void start() throws Exception {
        speaker = new SpeakerStandIn("Living Room");
        System.setProperty("device.hosts", speaker.host());
        DeviceManager.getInstance().refresh();
        activity = Robolectric.buildActivity(MusicContentPagersActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        indicator = activity.findViewById(R.id.pagerindicator);
        pager = activity.findViewById(R.id.pager);
    }

    @After
    public void stop() {
        speaker.close();
        System.clearProperty("device.hosts");
        WAApplication.outdoorModeEnabled = false;
        RUDY_ViewPagerCompat.bScrollLeftRight = false;
    }

    private View tab(int index) {
        return indicator.getChildAt(index);
    }

    @Test
    public void opensOnDevicesTabWithTheDiscoveredDevice() {
        // The row has five tabs and starts on index 2, with the pager on the same page.
        assertEquals(5, indicator.getTabCount());
        assertTrue(tab(2).isSelected());
        assertEquals(2, pager.getCurrentItem());
        assertEquals("Living Room", WAApplication.instance.currentDevice.getSpeakerName());
    }

    @Test
    public void tappingOrFocusingATabSelectsItAndMovesThePager() {
        tab(0).performClick();
        assertTrue(tab(0).isSelected());
        assertFalse(tab(2).isSelected());
        assertEquals(0, pager.getCurrentItem());

        // Gaining focus selects a tab and moves the pager just as a tap does.
        indicator.onFocusChange(tab(4), true);
        assertTrue(tab(4).isSelected());
        assertEquals(4, pager.getCurrentItem());
    }

    @Test
    public void theRowBuiltAgainWithFewerTabsStillSelectsByTap() {
        tab(4).performClick();
        // The row is rebuilt with only the first three tabs; the earlier selection at index 4 no
        // longer exists and index 2 ends up selected.
        indicator.init(0x53, new ArrayList<>(activity.mTabs.subList(0, 3)), pager);
        assertEquals(3, indicator.getTabCount());
        assertTrue(tab(2).isSelected());
        tab(0).performClick();
        assertTrue(tab(0).isSelected());
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void reselectingInIconStyleOpensRootsOrNotifiesTheMenu() {
        tab(0).performClick();
        // Pushes a page into vfrag on top of tab 0's root.
        FragmentNavigator.replace(activity, R.id.vfrag, new PlainPageFragment(), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.vfrag));
        // Tapping the already selected tab 0 clears vfrag back to the root and keeps the pager on
        // page 0.
        tab(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.vfrag));
        assertEquals(0, pager.getCurrentItem());

        List<Object> notified = new ArrayList<>();
        Observer observer = (o, arg) -> notified.add(arg);
        MenuSlideObservable.getInstance().addObserver(observer);
        tab(1).performClick();
        // The first tap on tab 1 only selects it; the second tap, a reselect, sends
        // MenuSlideObservable exactly one Boolean.TRUE.
        assertTrue(notified.isEmpty());
        tab(1).performClick();
        // The observer is removed before the asserts so that it cannot outlive the test if one
        // fails.
        MenuSlideObservable.getInstance().deleteObserver(observer);
        assertEquals(1, notified.size());
        assertEquals(Boolean.TRUE, notified.get(0));
    }

    @Test
    public void aRecreatedScreenShowsTheRestoredPagesAsRoots() {
        ActivityController<MusicContentPagersActivity> controller = Robolectric.buildActivity(MusicContentPagersActivity.class).setup();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        activity = controller.get();
        indicator = activity.findViewById(R.id.pagerindicator);
        tab(0).performClick();
        // Select, then reselect tab 0 on the recreated screen; only one FragTabMusicFolderList may
        // exist, vfrag must be empty and the primary root visible.
        tab(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fm = activity.getSupportFragmentManager();
        assertEquals(1, fm.getFragments().stream().filter(f -> f instanceof FragTabMusicFolderList).count());
        assertNull(fm.findFragmentById(R.id.vfrag));
        assertTrue(TabPageProvider.getInstance().getPrimaryRoot().isVisible());
    }

    @Test
    public void outdoorModeHidesAllButDevicesAndSettingsForAnOutdoorDevice() {
        WAApplication.outdoorModeEnabled = true;
        WAApplication.instance.currentDevice.isOutdoorDevice = true;
        // With outdoor mode on and an outdoor device, taps on tabs 0 and 3 are ignored and
        // selection stays on 2, while tab 4 can still be chosen.
        tab(0).performClick();
        tab(3).performClick();
        assertTrue(tab(2).isSelected());
        tab(4).performClick();
        assertTrue(tab(4).isSelected());

        // Once the device is not an outdoor one, other tabs work again even with the mode still
        // on.
        WAApplication.instance.currentDevice.isOutdoorDevice = false;
        tab(0).performClick();
        assertTrue(tab(0).isSelected());
    }

    @Test
    public void browseBadgeShowsUntilBrowseIsChosenOnce() {
        View badge = tab(1).findViewById(R.id.tab_title_circle);
        assertEquals(View.VISIBLE, badge.getVisibility());
        tab(1).performClick();
        assertEquals(View.GONE, badge.getVisibility());
        // The choice is saved under "Browse_Click_State", so an activity built later starts with
        // the badge hidden.
        assertEquals("true", Util.readString("Browse_Click_State"));

        MusicContentPagersActivity again = Robolectric.buildActivity(MusicContentPagersActivity.class).setup().get();
        RUDY_TitleIndicator row = again.findViewById(R.id.pagerindicator);
        assertEquals(View.GONE, row.getChildAt(1).findViewById(R.id.tab_title_circle).getVisibility());
    }

    @Test
    public void swipePagingFollowsThePagerRules() {
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (10, 10) is reused for every paging check.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0);
        assertFalse("off unless bScrollLeftRight", pager.onTouchEvent(down));
        RUDY_ViewPagerCompat.bScrollLeftRight = true;
        assertTrue(pager.onTouchEvent(down));
        assertFalse("never intercepts in icon style", pager.onInterceptTouchEvent(down));

        // The only known device; a backup being built on it blocks paging.
        DeviceItem only = DeviceManager.getInstance().getDevices().get(0);
        only.devStatus.buildBackup = true;
        assertFalse("one device building its backup blocks paging", pager.onTouchEvent(down));
        only.devStatus.buildBackup = false;

        DeviceItem current = WAApplication.instance.currentDevice;
        WAApplication.instance.currentDevice = null;
        assertFalse("no current device", pager.onTouchEvent(down));
        WAApplication.instance.currentDevice = current;

        // arrowScroll upward returns false, and so does a rightward scroll while touch mode is on.
        assertFalse(pager.arrowScroll(View.FOCUS_UP));
        pager.setViewTouchMode(true);
        assertFalse(pager.arrowScroll(View.FOCUS_RIGHT));
        pager.setViewTouchMode(false);
    }
}
