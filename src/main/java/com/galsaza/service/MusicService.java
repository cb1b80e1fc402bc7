package com.galsaza.service;

import com.galsaza.app.WAApplication;
import com.galsaza.model.AlbumInfo;
import com.galsaza.model.DeviceItem;
import com.galsaza.model.PresetModeItem;
import com.galsaza.utils.DeviceHttp;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import callback.ResultCallback;
import preset.PresetEntry;
import presetrequest.PresetRequest;

/**
 * The presets of the current device: reads its slots, saves a slot (backing up the album or
 * radio queue it plays first, or not) and backs up a radio queue. Every call runs in the
 * background and answers on that thread; an answer with a positive errorCode fails with the
 * answer as its message.
 */
public class MusicService {

    public interface ServiceCallback {
        void onSuccess(List<PresetEntry> presets);

        void onFailure(Throwable e);
    }

    public static void loadPresetList(final ServiceCallback callback) {
        DeviceHttp.EXECUTOR.execute(() -> {
            List<PresetEntry> presets = new ArrayList<>();
            try {
                JSONArray slots = request("getPresetList").optJSONArray("presets");
                for (int i = 0; slots != null && i < slots.length(); i++) {
                    JSONObject slot = slots.getJSONObject(i);
                    PresetEntry entry = new PresetEntry();
                    entry.key = slot.optInt("key", i + 1);
                    entry.name = slot.optString("name");
                    entry.url = slot.optString("url");
                    entry.imageUrl = slot.optString("picture");
                    entry.sourceType = slot.optString("source");
                    entry.queueName = slot.optString("queue");
                    entry.metadata = slot.optString("metadata");
                    entry.isRadio = slot.optBoolean("radio");
                    presets.add(entry);
                }
            } catch (Exception e) {
                callback.onFailure(e);
                return;
            }
            callback.onSuccess(presets);
        });
    }

    /**
     * An album preset: backs up the album's tracks as the request's queue, then saves slot key.
     */
    public static void savePresetMusics(PresetRequest req, List<AlbumInfo> infos, List<PresetEntry> prs, int key, ResultCallback callback) {
        run(callback, () -> {
            JSONArray tracks = new JSONArray();
            for (AlbumInfo info : infos == null ? new ArrayList<AlbumInfo>() : infos) {
                tracks.put(new JSONObject().put("title", info.title).put("artist", info.artist)
                        .put("album", info.album).put("cover", info.albumArtURI));
            }
            backupQueue(req.queueName, req.sourceType, req.searchUrl, req.searchPage, req.pageCount,
                    req.loginUserName, "", "", tracks.toString());
            return setPreset(prs.get(key - 1), key, req.queueName, req.oldName, false);
        });
    }

    /**
     * A radio preset: backs up the entry's station as the request's queue, then saves slot key.
     */
    public static void savePresetKey(PresetRequest req, List<PresetEntry> prs, int key, ResultCallback callback) {
        run(callback, () -> {
            PresetEntry entry = prs.get(key - 1);
            backupQueue(req.queueName, req.sourceType, req.searchUrl, req.searchPage, req.pageCount,
                    req.loginUserName, entry.url, entry.metadata, "");
            return setPreset(entry, key, req.queueName, req.oldName, true);
        });
    }

    /**
     * Saves slot key from its entry alone; no queue is backed up.
     */
    public static void savePresetWithoutBackup(List<PresetEntry> prs, int key, ResultCallback callback) {
        run(callback, () -> setPreset(prs.get(key - 1), key, "", "", false));
    }

    /**
     * Backs up the radio of the item as a queue, without saving a slot.
     */
    public static void backupRadioPreset(PresetModeItem item, ResultCallback callback) {
        run(callback, () -> backupQueue(item.queueName, item.sourceType, item.searchUrl, item.search_page,
                item.page_count, item.loginUserName, item.Url, item.Metadata, ""));
    }

    private interface Job {
        JSONObject call() throws Exception;
    }

    private static void run(final ResultCallback callback, final Job job) {
        DeviceHttp.EXECUTOR.execute(() -> {
            Map<String, Object> result = new HashMap<>();
            try {
                JSONObject answer = job.call();
                for (Iterator<String> keys = answer.keys(); keys.hasNext(); ) {
                    String name = keys.next();
                    result.put(name, answer.get(name));
                }
            } catch (Exception e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
                return;
            }
            if (callback != null) {
                callback.onSuccess(result);
            }
        });
    }

    /**
     * Only a radio save (stream) sends the entry's url and metadata; an album save sends none, so
     * the slot keeps no stream address of the preset it replaces.
     */
    private static JSONObject setPreset(PresetEntry entry, int key, String queue, String oldName, boolean stream) throws Exception {
        return request("setPreset", "key", String.valueOf(key), "name", entry.name, "url", stream ? entry.url : "",
                "picture", entry.imageUrl, "source", entry.sourceType, "queue", queue,
                "metadata", stream ? entry.metadata : "", "radio", String.valueOf(entry.isRadio), "old", oldName);
    }

    private static JSONObject backupQueue(String queue, String source, String searchUrl, int page, int count,
                                          String user, String url, String metadata, String tracks) throws Exception {
        return request("backupQueue", "queue", queue, "source", source, "searchUrl", searchUrl,
                "page", String.valueOf(page), "count", String.valueOf(count), "user", user, "url", url,
                "metadata", metadata, "tracks", tracks);
    }

    /**
     * Sends the command with its arguments (name, value, ...) to the current device.
     */
    private static JSONObject request(String name, String... args) throws Exception {
        DeviceItem device = WAApplication.instance == null ? null : WAApplication.instance.currentDevice;
        if (device == null) {
            throw new IOException("no current device");
        }
        StringBuilder query = new StringBuilder();
        for (int i = 0; i + 1 < args.length; i += 2) {
            query.append(query.length() == 0 ? "" : "&").append(args[i]).append('=')
                    .append(URLEncoder.encode(args[i + 1] == null ? "" : args[i + 1], "UTF-8"));
        }
        String body = DeviceHttp.get(device.IP, name, query.toString());
        JSONObject answer = new JSONObject(body);
        if (answer.optInt("errorCode", 0) > 0) {
            throw new IOException(body);
        }
        return answer;
    }
}
