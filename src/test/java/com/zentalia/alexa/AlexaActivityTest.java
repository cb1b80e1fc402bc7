/*
 * Robolectric tests of how AlexaActivity picks its page, the splash or the switch-account page.
 * The choice depends on the "ZENTALIA_ALEXA_VIEW" extra, the static cached profile, and the
 * speaker's getAlexaAccount answer. The tests also check the single setInitialConfiguration
 * request. A SpeakerStandIn plays the device; useDevice lists it, or nothing, in "device.hosts"
 * and refreshes DeviceManager. page() polls because results come from background work posted to
 * the main looper, and sent() counts the requests the speaker logged.
 */
package com.zentalia.alexa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.galsaza.Russound.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.amazon.AlexaProfileInfo;
import com.galsaza.service.DeviceManager;
import com.galsaza.utils.device.DeviceStatusStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import speaker.SpeakerStandIn;

@RunWith(RobolectricTestRunner.class)
public class AlexaActivityTest {
    private SpeakerStandIn speaker;

    @Before
    public void startSpeaker() throws Exception {
        speaker = new SpeakerStandIn("Alexa Room");
        // The profile cache is static on AlexaActivity, so it is cleared before each test.
        AlexaActivity.setProfileInfo(null);
    }

    @After
    public void stopSpeaker() {
        speaker.close();
    }

    private void useDevice(boolean present) {
        System.setProperty("device.hosts", present ? speaker.host() : "");
        DeviceManager.getInstance().refresh();
    }

    private static ActivityController<AlexaActivity> start(String view) {
        return Robolectric.buildActivity(AlexaActivity.class, new Intent().putExtra("ZENTALIA_ALEXA_VIEW", view)).setup();
    }

    /** The page shown once the main looper ran what the background posted. */
    private static Fragment page(AlexaActivity activity) throws Exception {
        Fragment page = null;
        // Tries up to 60 times, 50 ms of real time apart (about 3 s). Each try idles the looper to
        // run whatever the background has posted, and the loop returns null if no page ever
        // appears.
        for (int i = 0; i < 60 && page == null; i++, Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            page = activity.getSupportFragmentManager().findFragmentById(R.id.rl_alexa_container);
        }
        return page;
    }

    private long sent(String command) {
        // Calls are logged as "NAME?ARGS", so startsWith matches a command with or without a
        // query.
        return speaker.calls.stream().filter(c -> c.startsWith(command)).count();
    }

    @Test
    public void deviceProfileShowsSplashPage() throws Exception {
        useDevice(true);
        // "Sam Lee" is the speaker's default Alexa name, fetched in exactly one request.
        assertEquals("Sam Lee", ((AlexaSplashFragment) page(start(null).get())).getProfileInfo().name);
        assertEquals(1, sent("getAlexaAccount"));
    }

    @Test
    public void loggedShowsSwitchPageFailureCachedProfile() throws Exception {
        useDevice(true);
        speaker.alexaLogged = true;
        assertTrue(page(start(null).get()) instanceof AlexaSwitchAccountFragment);

        // getAlexaAccount now answers HTTP 500. The SWITCH view then falls back to the splash page
        // with no profile.
        speaker.failing.add("getAlexaAccount");
        assertNull(((AlexaSplashFragment) page(start("ZENTALIA_ALEXA_SWITCH").get())).getProfileInfo());
    }

    @Test
    public void viewModeChoosesPageWithoutFetch() throws Exception {
        useDevice(false);
        // With no device, the view extra alone chooses the page.
        assertTrue(page(start("ZENTALIA_ALEXA_SWITCH").get()) instanceof AlexaSwitchAccountFragment);
        assertTrue(page(start(null).get()) instanceof AlexaSplashFragment);

        useDevice(true);
        AlexaProfileInfo cached = new AlexaProfileInfo();
        AlexaActivity.setProfileInfo(cached);
        ActivityController<AlexaActivity> controller = start("ZENTALIA_ALEXA_LOGIN");
        // The LOGIN view with a cached profile shows that same object and sends the device no
        // request.
        assertEquals(cached, ((AlexaSplashFragment) page(controller.get())).getProfileInfo());
        assertEquals(0, sent("getAlexaAccount"));

        // onDestroy drops the cached profile, so the next start asks the device.
        controller.pause().stop().destroy();
        assertEquals("Sam Lee", ((AlexaSplashFragment) page(start(null).get())).getProfileInfo().name);
    }

    @Test
    public void initialConfigurationSentOnce() throws Exception {
        // A uuid of its own keeps this test's DeviceStatusStore entry apart from the others.
        speaker.uuid = "uuid-config";
        useDevice(true);
        // pause and resume check that a second resume sends nothing more.
        start(null).pause().resume();
        // Waits up to about 3 s of real time for the request to reach the speaker.
        for (int i = 0; i < 60 && speaker.initialConfiguration == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, speaker.initialConfiguration);
        assertEquals(1, DeviceStatusStore.INSTANCE.getInitialConfiguration(speaker.uuid));
        assertEquals(1, WAApplication.instance.currentDevice.devStatus.initialConfiguration);
        assertEquals(1, sent("setInitialConfiguration"));
    }

    @Test
    public void otherProjectsLeftAlone() throws Exception {
        for (String project : new String[] {"WiiM_Mini", "Speaker_X"}) {
            speaker.project = project;
            speaker.uuid = "uuid-" + project;
            useDevice(true);
            page(start(null).get());
            assertEquals(0, DeviceStatusStore.INSTANCE.getInitialConfiguration(speaker.uuid));
        }
        // The extra 200 ms gives any late request time to arrive before the count of zero is
        // checked.
        Thread.sleep(200);
        assertEquals(0, sent("setInitialConfiguration"));
    }

    @Test
    public void keysUnhandledCloseFinishes() throws Exception {
        useDevice(false);
        AlexaActivity activity = start(null).get();
        // The back key is not consumed here; closeActivity is what finishes the activity.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        activity.closeActivity();
        assertTrue(activity.isFinishing());
    }
}
