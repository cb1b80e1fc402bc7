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

    private ActivityController<AlexaActivity> start(String view) {
        Intent intent = new Intent();
        if (view != null) {
            intent.putExtra("ZENTALIA_ALEXA_VIEW", view);
        }
        return Robolectric.buildActivity(AlexaActivity.class, intent).setup();
    }

    /** The page shown once the main looper has run what the background posted. */
    private static Fragment page(AlexaActivity activity) throws InterruptedException {
        Fragment page = null;
        for (int i = 0; i < 60 && page == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            page = activity.getSupportFragmentManager().findFragmentById(R.id.rl_alexa_container);
            if (page == null) {
                Thread.sleep(50);
            }
        }
        return page;
    }

    @Test
    public void withDeviceShowsTheProfileTheDeviceReports() throws Exception {
        useDevice(true);
        Fragment page = page(start(null).get());
        assertEquals("Sam Lee", ((AlexaSplashFragment) page).getProfileInfo().name);
        assertTrue(speaker.calls.contains("getAlexaAccount"));
    }

    @Test
    public void loggedAccountShowsSwitchPageAndFailureTheCachedProfile() throws Exception {
        useDevice(true);
        speaker.alexaLogged = true;
        assertTrue(page(start(null).get()) instanceof AlexaSwitchAccountFragment);

        speaker.failing.add("getAlexaAccount");
        Fragment page = page(start("ZENTALIA_ALEXA_SWITCH").get());
        assertNull(((AlexaSplashFragment) page).getProfileInfo());
    }

    @Test
    public void withoutDeviceOrWithCachedProfileTheViewModeChoosesThePage() throws Exception {
        useDevice(false);
        assertTrue(page(start("ZENTALIA_ALEXA_SWITCH").get()) instanceof AlexaSwitchAccountFragment);
        assertTrue(page(start(null).get()) instanceof AlexaSplashFragment);

        useDevice(true);
        AlexaProfileInfo cached = new AlexaProfileInfo();
        AlexaActivity.setProfileInfo(cached);
        ActivityController<AlexaActivity> controller = start("ZENTALIA_ALEXA_LOGIN");
        assertEquals(cached, ((AlexaSplashFragment) page(controller.get())).getProfileInfo());
        assertFalse(speaker.calls.contains("getAlexaAccount"));

        // onDestroy drops the cached profile, so the next start asks the device.
        controller.pause().stop().destroy();
        assertEquals("Sam Lee", ((AlexaSplashFragment) page(start(null).get())).getProfileInfo().name);
    }

    @Test
    public void initialConfigurationIsSetOnceForProjectsOfTheRule() throws Exception {
        useDevice(true);
        ActivityController<AlexaActivity> controller = start(null);
        controller.pause().resume();
        for (int i = 0; i < 60 && speaker.initialConfiguration == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, speaker.initialConfiguration);
        assertEquals(1, DeviceStatusStore.INSTANCE.getInitialConfiguration(speaker.uuid));
        assertEquals(1, WAApplication.instance.currentDevice.devStatus.initialConfiguration);
        assertEquals(1, speaker.calls.stream().filter(c -> c.startsWith("setInitialConfiguration")).count());
    }

    @Test
    public void otherProjectsAreLeftAlone() throws Exception {
        for (String project : new String[] {"WiiM_Mini", "Speaker_X"}) {
            speaker.project = project;
            speaker.uuid = "uuid-" + project;
            useDevice(true);
            page(start(null).get());
            assertEquals(0, DeviceStatusStore.INSTANCE.getInitialConfiguration(speaker.uuid));
            assertEquals(0, WAApplication.instance.currentDevice.devStatus.initialConfiguration);
        }
        Thread.sleep(200);
        assertFalse(speaker.calls.stream().anyMatch(c -> c.startsWith("setInitialConfiguration")));
    }

    @Test
    public void keysAreNotHandledAndCloseActivityFinishes() throws Exception {
        useDevice(false);
        AlexaActivity activity = start(null).get();
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        activity.closeActivity();
        assertTrue(activity.isFinishing());
    }
}
