package com.galsaza.view.pagesmsccontent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;

import androidx.media.VolumeProviderCompat;

import com.galsaza.Russound.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.AlbumInfo;
import com.galsaza.model.DeviceInfoExt;
import com.galsaza.model.albuminfo.MessageAlbumType;
import com.galsaza.service.DeviceManager;
import com.galsaza.service.DeviceServiceManager;
import com.galsaza.view.pagesmsccenter.AllPlayViewFragment;
import com.galsaza.view.pagesmsccontent.newiheartradio.NFragExplicitContent;
import com.zentalia.lpmdpkit.observer.LPDeviceObserverManager;
import com.zentalia.lpmdpkit.observer.LPNotification;
import com.zentalia.lpmdpkit.observer.LPNotificationType;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import config.AppConfig;
import config.ThemeColors;
import hub.ObservableHub;
import speaker.SpeakerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class FragMenuContentCTBottomTest {
    /**
     * Centre-pixel colour of the play icon while the device plays; iconRules shows WHITE for
     * stopped or unknown states.
     */
    private static final int GOLD = 0xFFFFC445;
    private static final int WHITE = Color.WHITE;
    /**
     * Fake device that answers the app's requests and records them in calls; it is closed after
     * each test.
     */
    private SpeakerStandIn speaker;
    private ActivityController<MusicContentPagersActivity> controller;
    private MusicContentPagersActivity activity;
    private FragMenuContentCTBottom bar;

    @Before
    public void start() throws Exception {
        speaker = new SpeakerStandIn("Living Room");
        // The one slave added here is why the title reads "Living Room  +1".
        speaker.slaves.add(new JSONObject().put("uuid", "uuid-kitchen").put("name", "Kitchen"));
        System.setProperty("device.hosts", speaker.host());
        // The device map is static, so it is cleared to drop devices that an earlier test left
        // behind.
        DeviceManager.deviceMap.clear();
        DeviceManager.getInstance().refresh();
        controller = Robolectric.buildActivity(MusicContentPagersActivity.class).setup();
        activity = controller.get();
        bar = (FragMenuContentCTBottom) activity.getSupportFragmentManager().findFragmentById(R.id.vbottom);
        // The test only starts once polling has delivered a track to the bar, so every test begins
        // with a filled bar.
        waitFor(() -> bar.singerText.getText().length() > 0);
    }

    @After
    public void stop() {
        // The activity is taken down before its speaker is closed.
        controller.pause().stop().destroy();
        speaker.close();
    }

    @Test
    public void barShowsTheSpeakerItsTrackAndState() throws Exception {
        assertEquals("Living Room  +1", bar.titleText.getText().toString());
        assertEquals("Morning Light - Quiet Band", bar.singerText.getText().toString());
        assertEquals(240000, bar.progressBar.getMax());
        assertTrue(bar.progressBar.getProgress() >= 60000);
        assertEquals(GOLD, iconColor());
        assertTrue(bar.playButton.isEnabled());
        speaker.groupName = "Upstairs";
        speaker.medium = "HDMI";
        // A group name replaces the device name without the slave count, and HDMI as medium
        // disables the play button, as iconRules also checks.
        waitFor(() -> bar.titleText.getText().toString().equals("Upstairs") && !bar.playButton.isEnabled());

        // The bar's receiver takes no broadcast from other apps.
        ShadowApplication.Wrapper receiver = shadowOf(activity.getApplication()).getRegisteredReceivers().stream()
                .filter(w -> w.broadcastReceiver == bar.playbackReceiver).findFirst().get();
        // The mask tests only the not-exported bit, so other flag bits may be set as well.
        assertEquals(Context.RECEIVER_NOT_EXPORTED, receiver.flags & Context.RECEIVER_NOT_EXPORTED);
    }

    @Test
    public void coverComesFromTheDeviceOrTheSourceIcon() throws Exception {
        waitFor(() -> albumColor() == speaker.coverColor);
        // A track with no cover address gets the fallback cover.
        AlbumInfo noCover = new AlbumInfo();
        noCover.title = "No cover";
        noCover.albumArtURI = null;
        ext().albumInfo = noCover;
        // Action strings must match exactly, including the trailing space.
        activity.sendBroadcast(new Intent("album cover update "));
        idle();
        // Only a change away from the device colour is required, not one particular fallback
        // colour.
        assertTrue(albumColor() != speaker.coverColor);
        speaker.coverColor = Color.GREEN;
        // A new source and title make a new track, so the new green cover is fetched.
        speaker.source = "HomeMusic";
        speaker.title = "Home song";
        waitFor(() -> albumColor() == Color.GREEN);
        speaker.title = speaker.artist = speaker.album = "";
        speaker.medium = "LINE-IN";
        // With title, artist and album all empty on LINE-IN, the test expects this fixed colour
        // from the source icon rather than a device cover.
        waitFor(() -> albumColor() == 0xFF00897B);
        // These flags are static, so the finally block resets them for the other tests.
        AppConfig.blurCoverEnabled = AppConfig.paletteMinibarEnabled = true;
        try {
            speaker.source = "Tidal";
            speaker.title = "Tinted";
            // With palette tinting on, the minibar background leaves the theme's default colour.
            waitFor(() -> ((ColorDrawable) bar.minibarBg.getDrawable()).getColor() != ThemeColors.minibarBackground);
        } finally {
            AppConfig.blurCoverEnabled = AppConfig.paletteMinibarEnabled = false;
        }
    }

    @Test
    public void tapPausesTheDeviceAndTapsTooSoonAreDropped() throws Exception {
        bar.playButton.performClick();
        // The icon turns white at once, before the device confirms the pause.
        assertEquals(WHITE, iconColor());
        waitFor(() -> "PAUSED_PLAYBACK".equals(speaker.playStatus));
        bar.playButton.performClick();
        Thread.sleep(300);
        assertFalse(speaker.calls.contains("play"));
        // This advances the main-looper clock past the tap gap, so the next tap counts again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        bar.playButton.performClick();
        assertEquals(GOLD, iconColor());
        waitFor(() -> "PLAYING".equals(speaker.playStatus));
    }

    @Test
    public void pauseTheDeviceRefusedIsUndoneByTheNextPoll() throws Exception {
        speaker.failing.add("pause");
        bar.playButton.performClick();
        assertEquals(WHITE, iconColor());
        // The next poll reports PLAYING again and restores the gold icon.
        waitFor(() -> iconColor() == GOLD);
    }

    @Test
    public void tapOnTheBarOpensThePlayerPage() throws Exception {
        bar.albumImage.performClick();
        idle();
        assertTrue(vfrag() instanceof AllPlayViewFragment);
    }

    @Test
    public void barFollowsTheDeviceAndTheHub() throws Exception {
        speaker.title = "Evening";
        waitFor(() -> bar.singerText.getText().toString().equals("Evening - Quiet Band"));
        // This broadcast replaces the fragment in R.id.vfrag with the placeholder.
        activity.sendBroadcast(new Intent("update load place holder"));
        idle();
        assertTrue(vfrag() instanceof FragMenuContentPlaceHolder);
        // Other messages refresh the name at most once in 3 s; TYPE_UPDATE_MINIBAR_STATUS always.
        WAApplication.instance.currentDevice.Name = "Den";
        // 99 stands for any message type other than TYPE_UPDATE_MINIBAR_STATUS.
        ObservableHub.getInstance().post(99, null);
        idle();
        assertEquals("Den  +1", bar.titleText.getText().toString());
        WAApplication.instance.currentDevice.Name = "Hall";
        ObservableHub.getInstance().post(99, null);
        idle();
        // idle() does not advance the clock, so this second post falls inside the 3 s window and
        // the name stays "Den".
        assertEquals("Den  +1", bar.titleText.getText().toString());
        ObservableHub.getInstance().post(MessageAlbumType.TYPE_UPDATE_MINIBAR_STATUS, null);
        idle();
        assertEquals("Hall  +1", bar.titleText.getText().toString());
    }

    @Test
    public void deviceNotificationShowsItsError() throws Exception {
        speaker.notifications.add(passthrough("newTuneIn", "207"));
        waitFor(() -> dialog() != null && "TuneIn".equals(shadowOf(dialog()).getTitle().toString()));
    }

    @Test
    public void volumeKeysChangeTheDeviceVolume() throws Exception {
        // Reflection reaches the private volume key provider that the activity holds.
        Object keys = ReflectionHelpers.getField(activity, "volumeKeyController");
        VolumeProviderCompat provider = ReflectionHelpers.getField(keys, "volumeProvider");
        provider.onAdjustVolume(AudioManager.ADJUST_RAISE);
        // One raise moves the device volume to 47 while the provider reports 7, and a device
        // volume of 80 reads back as 12.
        waitFor(() -> speaker.volume == 47);
        assertEquals(7, provider.getCurrentVolume());
        speaker.volume = 80;
        waitFor(() -> provider.getCurrentVolume() == 12);
        // Setting key level 3 makes the device volume 20.
        provider.onSetVolumeTo(3);
        waitFor(() -> speaker.volume == 20);
    }

    @Test
    public void progressRules() throws Exception {
        // With polling stopped, the device cannot overwrite the values the helpers write into
        // ext().
        DeviceServiceManager.getInstance().stop();
        assertEquals(150, progress(150, 200, -1));
        // With the bar at 152 and a tick of 150, the bar stays at 152: a tick 2 behind does not
        // pull it back.
        assertEquals(152, progress(150, 200, 152));
        // With the bar at 147, the same tick of 150 moves it forward to 150.
        assertEquals(150, progress(150, 200, 147));
        // A tick equal to the total, with the bar at 152, keeps 152 and writes 152 back as the
        // tick time.
        assertEquals(152, progress(200, 200, 152));
        assertEquals(152, ext().getDlnaTickTime());
        // The same tick of 200 with the bar at 199 resets the bar to 0.
        assertEquals(0, progress(200, 200, 199));
        // A tick past the total clears both the progress and the maximum.
        assertEquals(0, progress(300, 200, 50));
        assertEquals(0, bar.progressBar.getMax());
    }

    @Test
    public void titleLineRules() throws Exception {
        DeviceServiceManager.getInstance().stop();
        // On TuneIn with an empty album, the artist is dropped and the source name follows the
        // title.
        assertEquals("Song - TuneIn", titleLine("Song", "Band", "", "TuneIn", ""));
        assertEquals("Song - Band - Album", titleLine("Song", "Band", "Album", "Spotify", "SPOTIFY"));
        // With the SPOTIFY medium, a right-hand compound drawable is set on the title.
        assertTrue(bar.titleText.getCompoundDrawables()[2] != null);
        // A bare "-" title with no other text gives an empty line, hides the line and removes the
        // right-hand drawable.
        assertEquals("", titleLine("-", "", "", "", "NETWORK"));
        assertEquals(View.GONE, bar.singerText.getVisibility());
        assertTrue(bar.titleText.getCompoundDrawables()[2] == null);
    }

    @Test
    public void iconRules() throws Exception {
        DeviceServiceManager.getInstance().stop();
        assertEquals(WHITE, icon("STOPPED", "NETWORK"));
        assertEquals(GOLD, icon("PLAYING", "NETWORK"));
        assertEquals(WHITE, icon("SOMETHING", "NETWORK"));
        // TRANSITIONING swaps in an AnimationDrawable with a background, so icon() returns 0 here.
        icon("TRANSITIONING", "NETWORK");
        assertTrue(bar.playButton.getDrawable() instanceof AnimationDrawable);
        assertTrue(bar.playButton.getBackground() != null);
        icon("PLAYING", "NETWORK");
        assertTrue(bar.playButton.getBackground() == null);
        // Each of these media disables the button even while the device is PLAYING.
        for (String medium : new String[]{"NONE", "UNKNOWN", "TV", "HDMI"}) {
            icon("PLAYING", medium);
            assertFalse(medium, bar.playButton.isEnabled());
        }
        icon("NO_MEDIA_PRESENT", "NETWORK");
        assertFalse(bar.playButton.isEnabled());
    }

    @Test
    public void playTapRules() throws Exception {
        DeviceServiceManager.getInstance().stop();
        // A tap during TRANSITIONING sends nothing; the assertion at the end covers this tap as
        // well.
        ext().setDlnaPlayStatus("TRANSITIONING");
        bar.playButton.performClick();
        speaker.source = "iHeartRadio";
        speaker.stationType = "CUSTOM";
        speaker.playStatus = "PAUSED_PLAYBACK";
        DeviceServiceManager.getInstance().start();
        waitFor(() -> "PAUSED_PLAYBACK".equals(ext().getDlnaPlayStatus()));
        // Moves past the tap gap so the next tap is not dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        bar.playButton.performClick();
        idle();
        // A paused custom iHeartRadio station brings up this dialog instead of playing.
        assertEquals("Explicit Content Restricted", shadowOf(dialog()).getTitle().toString());
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(vfrag() instanceof NFragExplicitContent);
        Thread.sleep(300);
        // Neither tap reached the device.
        assertFalse(speaker.calls.contains("play") || speaker.calls.contains("pause"));
    }

    @Test
    public void notificationRules() throws Exception {
        // SoundMachine shows errorType only when the payload also carries playLoad.
        assertEquals("PREMIUM", notified("SoundMachine", "{\"errorType\":\"PREMIUM\",\"playLoad\":{}}"));
        assertEquals(null, notified("SoundMachine", "{\"errorType\":\"PREMIUM\"}"));
        assertEquals(null, notified("newTuneIn", "208"));
        // Prime follows result.result ("#e") down to e.e.explanation and shows it with the HTML
        // entity decoded.
        assertEquals("a/b", notified("Prime",
                "{\"eventType\":\"playError\",\"result\":{\"result\":\"#e\",\"e\":{\"e\":{\"explanation\":\"a&#x2F;b\"}}}}"));
        // The source name is matched regardless of case, and a playError without result gives the
        // generic text.
        assertEquals("Playback failed", notified("prime", "{\"eventType\":\"playError\"}"));
        assertEquals(null, notified("Prime", "{\"eventType\":\"trackChanged\"}"));
        // When the key named by "#x" is missing, no dialog is shown.
        assertEquals(null, notified("Prime", "{\"eventType\":\"playError\",\"result\":{\"result\":\"#x\"}}"));
    }

    /** The message (else title) of the dialog the notification opened, or null for none. */
    private String notified(String source, String payload) throws Exception {
        // The latest dialog is compared by identity, so only a new dialog counts as opened.
        AlertDialog before = dialog();
        // Delivers to the observers directly, skipping the poll, and passes the inner JSON text as
        // the payload.
        LPDeviceObserverManager.getInstance().notifyObservers(new LPNotification(speaker.uuid,
                LPNotificationType.PASSTHROUGH_MESSAGE_CHANGED, passthrough(source, payload).getString("payload")));
        idle();
        if (dialog() == before) {
            return null;
        }
        CharSequence message = shadowOf(dialog()).getMessage();
        return String.valueOf(message != null && message.length() > 0 ? message : shadowOf(dialog()).getTitle());
    }

    private static JSONObject passthrough(String source, String payload) throws Exception {
        // Double-encoded: the source and payload JSON becomes a string inside the outer payload.
        String inner = new JSONObject().put("source", source).put("payload", payload).toString();
        return new JSONObject().put("type", "PASSTHROUGH_MESSAGE_CHANGED").put("payload", inner);
    }

    private int progress(long tick, long total, int barProgress) {
        // A negative value leaves the bar where it is, so only the tick is tested.
        if (barProgress >= 0) {
            bar.progressBar.setProgress(barProgress);
        }
        ext().setDlnaTickTime(tick);
        ext().setDlnaTotalTime(total);
        activity.sendBroadcast(new Intent("tick time update "));
        idle();
        return bar.progressBar.getProgress();
    }

    private String titleLine(String title, String artist, String album, String source, String medium) {
        // Writes into the current albumInfo object rather than replacing it.
        ext().albumInfo.title = title;
        ext().albumInfo.artist = artist;
        ext().albumInfo.album = album;
        ext().setDlnaTrackSource(source);
        ext().setDlnaPlayMedium(medium);
        activity.sendBroadcast(new Intent("album info update "));
        idle();
        return bar.singerText.getText().toString();
    }

    private int icon(String status, String medium) {
        ext().setDlnaPlayStatus(status);
        ext().setDlnaPlayMedium(medium);
        activity.sendBroadcast(new Intent("play status update"));
        idle();
        // Returns 0 for a non-bitmap icon, such as the transition animation, because iconColor()
        // would throw on it.
        return bar.playButton.getDrawable() instanceof BitmapDrawable ? iconColor() : 0;
    }

    private int iconColor() {
        android.graphics.Bitmap icon = ((BitmapDrawable) bar.playButton.getDrawable()).getBitmap();
        return icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
    }

    private int albumColor() {
        if (!(bar.albumImage.getDrawable() instanceof BitmapDrawable)) {
            // Returns 0 while there is no bitmap cover yet, so waits keep polling instead of
            // failing on the cast.
            return 0;
        }
        android.graphics.Bitmap cover = ((BitmapDrawable) bar.albumImage.getDrawable()).getBitmap();
        return cover.getPixel(cover.getWidth() / 2, cover.getHeight() / 2);
    }

    private static DeviceInfoExt ext() {
        // The fields the bar reads on each broadcast.
        return WAApplication.instance.currentDevice.devInfoExt;
    }

    private androidx.fragment.app.Fragment vfrag() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.vfrag);
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds of about 50 ms each, roughly 5 s in all; idling each round lets posted
        // results reach the views before the condition is checked again.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
