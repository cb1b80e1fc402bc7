/*
 * Tests AlarmSettingMainActivity against one SpeakerStandIn speaker, started and discovered before
 * each test and closed after it. The cases cover the entry type chosen by intent extras and the
 * source item built from the device's play queue. They also cover context items arriving through
 * ObservableHub, rebuilding the page on resume, and Back with pages stacked over the alarm page.
 */
package com.galsaza.view.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.galsaza.Russound.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.alarm.AlarmContextItem;
import com.galsaza.model.albuminfo.MessageAlbumType;
import com.galsaza.service.DeviceManager;
import com.galsaza.view.pagesdevconfig.alexa_alarm.view.FragAlexaAlarmsHome;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;

import analytics.Analytics;
import config.AppConfig;
import hub.ObservableHub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.teleal.cling.support.renderingcontrol.callback.alarm.AlarmInfo;

import speaker.SpeakerStandIn;

@RunWith(RobolectricTestRunner.class)
public class AlarmSettingMainActivityTest {
    private SpeakerStandIn speaker;

    @Before
    public void startSpeaker() throws Exception {
        speaker = new SpeakerStandIn("Bedroom");
        System.setProperty("device.hosts", speaker.host());
        // Refreshing after setting the hosts lets discovery find this speaker. The tests then use
        // WAApplication.instance.currentDevice, which this refresh has to set.
        DeviceManager.getInstance().refresh();
    }

    @After
    public void stopSpeaker() {
        // The Alexa flag is static, and the hosts property is read by discovery, so both are
        // cleared to keep them out of later tests.
        AppConfig.alexaAlarmEnabled = false;
        System.clearProperty("device.hosts");
        speaker.close();
    }

    private static ActivityController<AlarmSettingMainActivity> start(Intent intent) {
        return Robolectric.buildActivity(AlarmSettingMainActivity.class, intent).setup();
    }

    private static Fragment page(AlarmSettingMainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.vfrag);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fromSourceItemFillsContextAndSourceInfoAndRefreshesOnResume() {
        // Only the part before "_#~" becomes the source name, here "Jazz".
        speaker.queueName = "Jazz_#~12";
        WAApplication.instance.currentDevice.devInfoExt.setDlnaCurrentVolume(35);
        // Only create and start run first, so the page's view before resume can be compared with
        // the view after it; resume builds the page anew.
        ActivityController<AlarmSettingMainActivity> controller = Robolectric.buildActivity(
                AlarmSettingMainActivity.class, new Intent().putExtra("sourcItemBase", true)).create().start();
        AlarmSettingMainActivity activity = controller.get();
        idle();
        View before = page(activity).getView();
        controller.resume();
        idle();

        // sourcItemBase gives entry type 1, presetalarmItem gives 2, and no extra gives 0.
        assertEquals(1, ((FragAlarmLists) page(activity)).getEntryType());
        assertNotSame(before, page(activity).getView());
        assertEquals("Jazz", activity.getSourceContextItem().getName());
        // With the current alarm info cleared, the source alarm info takes both its name and
        // context from the source item, "Jazz". Its volume, 35, is the device's DLNA volume set
        // above. The preset info has no name.
        activity.setCurrentAlarmInfo(null);
        AlarmInfo source = activity.getSourceAlarmInfo();
        assertEquals("Jazz", source.getName());
        assertEquals("Jazz", source.getContext());
        assertEquals(35, source.getVolume());
        assertNull(activity.getPresetAlarmInfo().getName());
        // Opening the screen records the "Alarm Clock" page in Analytics.
        assertTrue(Analytics.INSTANCE.pages.contains("Alarm Clock"));
    }

    @Test
    public void entryTypesAlexaHomeAndMissingSource() {
        assertEquals(2, ((FragAlarmLists) page(start(new Intent().putExtra("presetalarmItem", "3")).get())).getEntryType());
        assertEquals(0, ((FragAlarmLists) page(start(new Intent()).get())).getEntryType());
        Intent fromSource = new Intent().putExtra("sourcItemBase", true);

        // A name without "_#~" is kept whole; Alexa alarms replace the list.
        speaker.queueName = "Morning";
        // With alexaAlarmEnabled, FragAlexaAlarmsHome takes the place of FragAlarmLists, yet the
        // source item is still read.
        AppConfig.alexaAlarmEnabled = true;
        AlarmSettingMainActivity activity = start(fromSource).get();
        assertTrue(page(activity) instanceof FragAlexaAlarmsHome);
        assertEquals("Morning", activity.getSourceContextItem().getName());

        // No queue source, no answer, no current device: no source item.
        speaker.queueSource = "";
        assertNull(start(fromSource).get().getSourceContextItem());
        speaker.queueSource = "TuneIn";
        // Naming a call in failing makes the speaker fail it, so the play-queue lookup gets no
        // answer and no source item is made.
        speaker.failing.add("getPlayQueueSource");
        assertNull(start(fromSource).get().getSourceContextItem());
        speaker.failing.clear();
        // With no hosts, discovery running in the background finds no device either.
        System.clearProperty("device.hosts");
        DeviceManager.getInstance().refresh();
        assertNull(WAApplication.instance.currentDevice);
        assertNull(start(fromSource).get().getSourceContextItem());
    }

    @Test
    public void chosenMusicArrivesThroughTheHub() {
        ActivityController<AlarmSettingMainActivity> controller = start(new Intent());
        AlarmSettingMainActivity activity = controller.get();
        AlarmContextItem item = new AlarmContextItem("TuneIn", null);
        ObservableHub hub = ObservableHub.getInstance();
        // Only an AlarmContextItem sent as a context change is kept. The string payload, and an
        // item posted under another message type, leave the first item in place.
        hub.notifyAlarmContextChanged(item);
        hub.notifyAlarmContextChanged("not an item");
        hub.post(MessageAlbumType.TYPE_UPDATE_COVER, new AlarmContextItem("Other", null));
        assertSame(item, activity.getContextItem());

        View before = page(activity).getView();
        // The first resume after a change rebuilds the page. A second pause and resume with no new
        // item keeps the same view, so the rebuild happens once for each change.
        controller.pause().resume();
        idle();
        assertNotSame(before, page(activity).getView());
        before = page(activity).getView();
        controller.pause().resume();
        assertSame(before, page(activity).getView());

        // After destroy the activity no longer takes hub notifications, so the late item does not
        // replace the kept one.
        controller.pause().stop().destroy();
        hub.notifyAlarmContextChanged(new AlarmContextItem("Late", null));
        assertSame(item, activity.getContextItem());
    }

    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    @Test
    public void backWithStackedPagesGoesToTheAlarmPage() {
        AlarmSettingMainActivity activity = start(new Intent()).get();
        // When a FragTabAlarmBase is stacked, Back is consumed and pops back to the alarm page;
        // the activity stays open.
        FragmentNavigator.addFragment(activity, R.id.vfrag, new FragTabAlarmBase(), true);
        idle();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        idle();
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(activity.isFinishing());

        // A page of another kind on top: Back is consumed and nothing is popped.
        FragmentNavigator.addFragment(activity, R.id.vfrag, new FragAlexaAlarmsHome(), true);
        idle();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        idle();
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }
}
