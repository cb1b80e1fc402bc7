/*
 * Exercises FragTabBackBase through the FragTabFavorite page of a live MusicContentPagersActivity,
 * with a SpeakerStandIn found through the device.hosts property and holding preset slots and named
 * queues. The preset tests call a doPreset method, wait for the preset dialog, click a slot, then
 * wait until EventReporter has one more report, which marks the end of the asynchronous save.
 * Afterwards they check the speaker's presets and queues, the latest toast and the dialog's
 * adapter entries. Other tests cover the empty-view helpers, replaceFrag with observer counts,
 * back navigation and the queue-name stamp rules.
 */
package com.galsaza.view.pagesmsccontent;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galsaza.Russound.R;
import com.galsaza.model.AlbumInfo;
import com.galsaza.model.PresetModeItem;
import com.galsaza.service.DeviceManager;
import com.galsaza.view.pagesmsccontent.favorites.FragTabFavorite;
import com.galsaza.view.pagesmsccontent.mymusic.FragTabMusicFolderList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import callback.ResultCallback;
import config.ThemeColors;
import hub.ObservableHub;
import preset.PresetEntry;
import report.EventReporter;
import speaker.SpeakerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragTabBackBaseTest {
    /**
     * Regex for the suffix that appendTimeToQueueName adds: the marker "_#~" followed by a
     * four-digit year, two-digit month and day, and a time to the second.
     */
    private static final String STAMPED = "_#~\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d";
    private SpeakerStandIn speaker;
    private MusicContentPagersActivity activity;
    private FragTabBackBase page;
    /**
     * Shared list on the EventReporter singleton; setUp clears it so each test sees only its own
     * reports.
     */
    private final List<String> reports = EventReporter.getInstance().reports;

    @Before
    public void setUp() throws Exception {
        speaker = new SpeakerStandIn("Living Room");
        // The property has to be set before refresh so that DeviceManager finds the speaker, and
        // the activity is built afterwards so it starts with that device already known.
        System.setProperty("device.hosts", speaker.host());
        DeviceManager.getInstance().refresh();
        activity = Robolectric.buildActivity(MusicContentPagersActivity.class).setup().get();
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragTabFavorite) {
                // Only the favorites page is kept; it serves as the FragTabBackBase under test.
                page = (FragTabBackBase) f;
            }
        }
        // Drops the reports produced while the activity started.
        reports.clear();
    }

    @After
    public void tearDown() {
        speaker.close();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 50 times with 50 ms sleeps, about 2.5 seconds in all, and idles the main looper
     * each round so that posted UI work such as showing the dialog or a toast can run; fails if
     * the condition is still false at the end.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private PresetModeItem item(String queue, String source) {
        PresetModeItem item = new PresetModeItem();
        item.activity = activity;
        item.parent = page.getView();
        item.title = "Add to preset";
        item.queueName = queue;
        item.sourceType = source;
        item.strImgUrl = "http://127.0.0.1/cover.png";
        return item;
    }

    /** Waits for the dialog, picks slot index and waits for the result's report. */
    private ListView pick(int index) throws Exception {
        waitFor(() -> page.dlgPreset.isShowing());
        ListView list = page.dlgPreset.getContentView().findViewById(R.id.preset_list);
        // The count is taken before the click so the wait reacts to the report from this click and
        // not to an earlier one.
        int before = reports.size();
        list.performItemClick(null, index, index);
        waitFor(() -> reports.size() > before);
        return list;
    }

    private static PresetEntry entry(ListView list, int index) {
        return (PresetEntry) list.getAdapter().getItem(index);
    }

    private String lastReport() {
        return reports.get(reports.size() - 1);
    }

    @Test
    public void presetAlbumBacksUpQueueAndSavesSlot() throws Exception {
        // Slot 1 already holds a preset with its own queue "Old Jazz", so the test can check that
        // saving over it deletes the old queue and shows what was replaced.
        speaker.presets.set(1, new JSONObject().put("key", 2).put("name", "Old Jazz").put("source", "Tidal").put("queue", "Old Jazz")
                .put("url", "http://radio.example/morning").put("metadata", "<DIDL-Lite/>").put("radio", "true"));
        speaker.queues.put("Old Jazz", new JSONObject());
        AlbumInfo track = new AlbumInfo();
        track.title = "Blue";
        PresetModeItem item = item("Kind of Blue", "Tidal");
        item.albumlist = List.of(track);
        page.doPresetAlbums(item);
        waitFor(() -> page.dlgPreset.isShowing());
        View content = activity.findViewById(android.R.id.content);
        // While the dialog shows, a view tagged MASK_TAG sits under the activity's content; after
        // the dismiss further down it must be gone.
        assertNotNull(content.findViewWithTag(LoadingHelper.MASK_TAG));
        ListView list = pick(1);

        // Expected album result: the name is the queue name plus a stamp, the queue field equals
        // that name, url and metadata are emptied, and the backed-up queue carries the album's
        // track list.
        JSONObject slot = speaker.presets.get(1);
        String name = slot.getString("name");
        assertTrue(name, name.matches("Kind of Blue" + STAMPED));
        assertEquals(name, slot.getString("queue"));
        assertEquals("", slot.getString("url"));
        assertEquals("", slot.getString("metadata"));
        assertEquals("Blue", new JSONArray(speaker.queues.get(name).getString("tracks")).getJSONObject(0).getString("title"));
        assertFalse(speaker.queues.containsKey("Old Jazz"));
        // Report layout as asserted here: source, result (0 on success, -1 on failure), "browse",
        // then the error code, which is empty on success.
        assertEquals("Tidal,0,browse,", lastReport());
        assertEquals("Preset OK", ShadowToast.getTextOfLatestToast());
        assertEquals(name, entry(list, 1).name);
        TextView replaced = page.dlgPreset.getContentView().findViewById(R.id.preset_replaced);
        assertEquals("Replaced: Old Jazz", replaced.getText().toString());

        // a failing save blanks the chosen slot
        speaker.failing.add("setPreset");
        pick(2);
        assertEquals("Tidal,-1,browse,500", lastReport());
        assertEquals("Fail", ShadowToast.getTextOfLatestToast());
        assertEquals("", entry(list, 2).name);
        assertEquals("", speaker.presets.get(2).getString("name"));

        page.dlgPreset.dismiss();
        idle();
        assertNull(content.findViewWithTag(LoadingHelper.MASK_TAG));
    }

    @Test
    public void presetAlbumWithoutBackupSavesSlotOnly() throws Exception {
        speaker.presets.set(0, new JSONObject().put("key", 1).put("name", "Morning Show").put("source", "TuneIn")
                .put("url", "http://radio.example/morning").put("metadata", "<DIDL-Lite/>").put("radio", "true"));
        // Without the backup step the slot's queue field stays empty and the speaker gets no queue
        // at all.
        page.doPresetAlbumsNoBackup(item("Kind of Blue", "Tidal"));
        ListView list = pick(0);
        JSONObject slot = speaker.presets.get(0);
        assertTrue(slot.getString("name").matches("Kind of Blue" + STAMPED));
        assertEquals("", slot.getString("queue"));
        assertEquals("", slot.getString("url"));
        assertEquals("", slot.getString("metadata"));
        assertTrue(speaker.queues.isEmpty());
        assertEquals("Tidal,0,browse,", lastReport());
        assertEquals(slot.getString("name"), entry(list, 0).name);

        speaker.failing.add("setPreset");
        pick(3);
        assertEquals("Tidal,-1,browse,500", lastReport());
        // On failure the adapter entry also loses its sourceType, not only its name.
        assertEquals("", entry(list, 3).sourceType);
    }

    @Test
    public void presetRadioAndBackUpRadio() throws Exception {
        PresetModeItem item = item("Jazz FM", "TuneIn");
        item.Url = "http://127.0.0.1/jazz.mp3";
        item.Metadata = "<DIDL-Lite/>";
        // Marks the item as a radio so the slot keeps url, metadata and a radio flag instead of
        // clearing them.
        item.isRadio = true;
        page.doPresetRadios(item);
        pick(4);
        JSONObject slot = speaker.presets.get(4);
        assertEquals(item.Url, slot.getString("url"));
        // The radio flag is stored as the string "true".
        assertEquals("true", slot.getString("radio"));
        // The queue saved with the preset also carries the stream URL.
        assertEquals(item.Url, speaker.queues.get(slot.getString("queue")).getString("url"));
        assertEquals("TuneIn,0,browse,", lastReport());

        // backUpRadio is called directly, outside the dialog flow, with a new queue name and URL.
        item.queueName = "Talk FM";
        item.Url = "http://127.0.0.1/talk.mp3";
        // A one-element array lets the anonymous callback hand its map to the waitFor lambda.
        final Map<?, ?>[] answer = new Map<?, ?>[1];
        page.backUpRadio(item, new ResultCallback() {
            @Override
            public void onSuccess(Map<String, Object> data) {
                answer[0] = data;
            }
        });
        waitFor(() -> answer[0] != null);
        assertEquals("OK", answer[0].get("status"));
        assertEquals(item.Url, speaker.queues.get("Talk FM").getString("url"));
    }

    @Test
    public void pageBasics() {
        page.setEmptyText("Nothing here");
        TextView empty = page.getEmptyTextView(page.getView());
        assertEquals("Nothing here", empty.getText().toString());
        // Before any colour is set, the empty text uses ThemeColors.textColor.
        assertEquals(ThemeColors.textColor, empty.getCurrentTextColor());
        page.setEmptyViewColor(page.getView(), Color.RED);
        assertEquals(Color.RED, empty.getCurrentTextColor());
        page.showEmptyView(true);
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.emtpy_layout).getVisibility());
        // The resource-id overload; preset_Empty resolves to "Empty" in the test resources.
        page.setEmptyText(R.string.preset_Empty);
        assertEquals("Empty", empty.getText().toString());

        // replaceFrag: the static override wins over the container passed
        FragmentManager fm = activity.getSupportFragmentManager();
        // Baseline observer count on ObservableHub; adding the first page through replaceFrag
        // raises it by one.
        int observers = ObservableHub.getInstance().countObservers();
        FragTabBackBase first = new FragTabMusicFolderList();
        FragTabBackBase second = new FragTabFavorite();
        // With changeLayoutId set, replaceFrag uses the static layoutId (R.id.vfrag) instead of
        // the R.id.vbottom passed in; the finally block resets both statics so they cannot leak
        // into later calls or tests.
        FragTabBackBase.layoutId = R.id.vfrag;
        FragTabBackBase.changeLayoutId = true;
        try {
            FragTabBackBase.replaceFrag(activity, R.id.vbottom, first, true);
        } finally {
            FragTabBackBase.changeLayoutId = false;
            FragTabBackBase.layoutId = -1;
        }
        idle();
        assertSame(first, fm.findFragmentById(R.id.vfrag));
        assertEquals(observers + 1, ObservableHub.getInstance().countObservers());
        // The five-argument overload is called with R.id.vfrag passed directly, so no override is
        // needed.
        FragTabBackBase.replaceFrag(activity, R.id.vfrag, second, true, true);
        idle();
        assertSame(second, fm.findFragmentById(R.id.vfrag));

        // back from the page pops it and gives the tab row its taps back
        RUDY_IndicatorFragmentActivity.tabsClickable = false;
        second.goBack();
        idle();
        // goBack has to turn tabsClickable back on as well as pop the page.
        assertTrue(RUDY_IndicatorFragmentActivity.tabsClickable);
        assertSame(first, fm.findFragmentById(R.id.vfrag));
        // After the pop the count is again one above the baseline.
        assertEquals(observers + 1, ObservableHub.getInstance().countObservers());
        // resetFragments brings the hub back to the baseline count.
        activity.resetFragments();
        idle();
        assertEquals(observers, ObservableHub.getInstance().countObservers());
    }

    @Test
    public void queueNameStampRules() {
        // Per the table, a plain name from Tidal gets a stamp; an empty name, a Pandora, Douban or
        // empty source, a name holding a date and time without the marker, and a marker followed
        // by text that is not a stamp are all left unchanged; a name already ending in a full
        // stamp gets a fresh stamp, even with an empty source.
        String[][] cases = {
                // queue name, source, stamped again?
                {"", "Tidal", "no"},
                {"Album", "Tidal", "yes"},
                {"Album", "Pandora", "no"},
                {"Album", "Douban", "no"},
                {"Album", "", "no"},
                {"Live 2020-01-01 10:00", "Tidal", "no"},
                {"Album_#~2020-01-01 10:00:00", "", "yes"},
                {"Album_#~not a stamp", "Tidal", "no"},
        };
        for (String[] c : cases) {
            page.mItem = item(c[0], c[1]);
            page.appendTimeToQueueName();
            if (c[2].equals("yes")) {
                // The result must be exactly "Album" plus one stamp, so an existing stamp is
                // replaced rather than appended to.
                assertTrue(page.mItem.queueName, page.mItem.queueName.matches("Album" + STAMPED));
                assertNotEquals(c[0], page.mItem.queueName);
            } else {
                assertEquals(c[0], page.mItem.queueName);
            }
        }
    }

    @Test
    public void errorCodeFromFailure() throws Exception {
        // a device answer with an errorCode fails the save with the answer as message
        speaker.command("setPreset", args -> "{\"errorCode\":404}");
        page.doPresetAlbums(item("Album", "Tidal"));
        pick(0);
        assertEquals("Tidal,-1,browse,404", lastReport());

        // A fresh PresetDialog so that the callback built below has a dialog to act on without
        // going through the UI flow.
        page.dlgPreset = new com.galsaza.view.dlg.PresetDialog(activity);
        List<PresetEntry> presets = new ArrayList<>(List.of(new PresetEntry()));
        // A PresetCallback built directly with a one-entry list and index 0, so that onFailure can
        // be fed crafted exceptions.
        PresetCallback callback = new PresetCallback(new PresetItemClickListener(page), "", "", presets, 0);
        // A JSON message with errorCode 503 reports 503; an errorCode of 0, a different key or a
        // message that is not JSON all fall back to 500.
        String[][] cases = {{"{\"errorCode\":503}", "503"}, {"{\"errorCode\":0}", "500"},
                {"{\"code\":7}", "500"}, {"HTTP 500", "500"}};
        for (String[] c : cases) {
            callback.onFailure(new Exception(c[0]));
            assertEquals("Tidal,-1,browse," + c[1], lastReport());
        }
    }
}
