/*
 * Runs the app under Robolectric against two local SpeakerStandIn speakers and prints what the
 * chosen screen shows. Class setup starts both speakers and publishes their hosts as system
 * properties before any activity exists, so discovery can read them. The test then builds the
 * intent from extra.* properties, waits for discovery, starts the activity and drains the main
 * looper. Last, it walks the view tree and renders the decor view to a PNG. Teardown closes both
 * speakers.
 */
package com.galsaza;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsaza.service.DeviceManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import speaker.SpeakerStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start harness (the host's part only, it asserts nothing): starts two stand-in speakers,
 * points device.hosts at them, launches the activity of the property "activity" (default the
 * launcher) with the extras of the properties "extra.KEY" (values "b:true" and "i:5" give a
 * boolean and an int), prints the window's visible texts and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h820dp")
public class StartApp {
    private static SpeakerStandIn living;
    private static SpeakerStandIn kitchen;

    @BeforeClass
    public static void startSpeakers() throws Exception {
        living = new SpeakerStandIn("Living Room");
        kitchen = new SpeakerStandIn("Kitchen");
        // The hosts are comma-joined, and the firmware-check URL points at the living-room
        // speaker's host, so both requests reach these two speakers.
        System.setProperty("device.hosts", living.host() + "," + kitchen.host());
        System.setProperty("url_firmware_check", "http://" + living.host() + "/api/checkFirmware");
    }

    @AfterClass
    public static void stopSpeakers() {
        living.close();
        kitchen.close();
    }

    @Test
    public void start() throws Exception {
        String name = System.getProperty("activity", "com.galsaza.view.pagesmsccontent.MusicContentPagersActivity");
        Intent intent = new Intent();
        // Every property named extra.* becomes an extra. For example, extra.fromAlarm=b:true gives
        // a boolean true and extra.count=i:5 gives an int 5. Any other value stays a string.
        // Boolean.parseBoolean yields false for any text but "true" (case ignored), and a
        // malformed "i:" value throws NumberFormatException, which fails the run.
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith("extra.")) {
                String value = System.getProperty(key);
                String extra = key.substring("extra.".length());
                if (value.startsWith("b:")) {
                    intent.putExtra(extra, Boolean.parseBoolean(value.substring(2)));
                } else if (value.startsWith("i:")) {
                    intent.putExtra(extra, Integer.parseInt(value.substring(2)));
                } else {
                    intent.putExtra(extra, value);
                }
            }
        }
        // The app discovers the speakers in the background; wait for them as a person would.
        for (int i = 0; i < 50 && DeviceManager.getInstance().getDevices().size() < 2; i++) {
            // The wait is at most 50 × 100 ms, about 5 s, and ends early once two devices are
            // known; if fewer turn up, the run goes on regardless.
            Thread.sleep(100);
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        // setup() drives create, start, resume and visibility, so the window has a laid-out decor
        // view.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Ten rounds of idling the main looper with 100 ms sleeps, about 1 s in all, let
        // background results posted to the main thread reach the views.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        System.out.println("== devices: " + DeviceManager.getInstance().getDevices().size());
        System.out.println("== " + name + " shows:");
        printTexts(activity.getWindow().getDecorView());
        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap throws on a zero width or height, so this needs the decor view to be
        // laid out; NATIVE graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("== screenshot: " + out.getAbsolutePath());
    }

    /**
     * Walks the tree depth-first and skips a hidden view together with its whole subtree. Any
     * TextView with non-empty text, buttons included since they extend TextView, is printed
     * indented by two spaces.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
