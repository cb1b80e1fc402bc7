/*
 * Each instance wraps one DeviceItem. poll() makes the two blocking requests first, then posts one
 * runnable to the main thread, which runs apply() and the notification dispatch in that order.
 * apply() compares each answer field with what DeviceInfoExt already holds and writes only what
 * differs. It queues a broadcast for each such change, so polls with unchanged answers send
 * nothing unless all is set.
 */
package com.galsaza.service;

import android.content.Context;
import android.content.Intent;

import com.galsaza.app.WAApplication;
import com.galsaza.model.AlbumInfo;
import com.galsaza.model.DeviceInfoExt;
import com.galsaza.model.DeviceItem;
import com.galsaza.model.albuminfo.MessageAlbumType;
import com.galsaza.model.newiheartradio.model.IHeartRadioAlbumInfo;
import com.galsaza.utils.DeviceHttp;
import com.galsaza.utils.rxjava.RxBusEventType;
import com.zentalia.lpmdpkit.observer.LPDeviceObserverManager;
import com.zentalia.lpmdpkit.observer.LPNotification;
import com.zentalia.lpmdpkit.observer.LPNotificationType;
import com.zentalia.mrm.newgroup.Group;
import com.zentalia.mrm.newgroup.LPDeviceNewGroupManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import hub.ObservableHub;
import logging.AppLog;
import rxbus.RxBus;
import rxbus.RxBusEvent;

/**
 * The service of one device: polls its player status and tells the screens what changed.
 * poll() asks the device (getPlayerStatus, getNotifications) on the calling background thread;
 * the answers are applied to the device's DeviceInfoExt on the main thread, which then sends the
 * broadcast of each value that changed (as FragMenuContentCTBottom registers them), posts a volume
 * change on the RxBus and a group change on the hub, and hands the notifications to
 * LPDeviceObserverManager.
 */
public class DeviceService {
    private final DeviceItem device;

    public DeviceService(DeviceItem device) {
        this.device = device;
    }

    public DeviceItem getDevice() {
        return device;
    }

    /** Asks the device; all also sends the broadcasts of values that did not change. */
    public void poll(boolean all) {
        JSONObject status = null;
        JSONArray notifications = null;
        // If getPlayerStatus fails, notifications stay null as well. If only getNotifications
        // fails, the status is kept and still applied.
        try {
            status = new JSONObject(DeviceHttp.get(device.IP, "getPlayerStatus", null));
            notifications = new JSONObject(DeviceHttp.get(device.IP, "getNotifications", null)).optJSONArray("notifications");
        } catch (Exception e) {
            AppLog.e("DeviceService", "poll of " + device.IP + " failed: " + e);
        }
        // This final copy is needed because status is assigned twice, so the lambda cannot capture
        // it.
        final JSONObject answer = status;
        // The notifications are parsed on the polling thread. A null array yields an empty list,
        // so the loop below does nothing after a failed request.
        final List<LPNotification> list = readNotifications(notifications);
        DeviceHttp.MAIN.post(() -> {
            if (answer != null) {
                apply(answer, all);
            }
            for (LPNotification notification : list) {
                LPDeviceObserverManager.getInstance().notifyObservers(notification);
            }
        });
    }

    /** Takes a player status answer into the device and tells what changed. */
    void apply(JSONObject status, boolean all) {
        DeviceInfoExt ext = device.devInfoExt;
        // A LinkedHashSet keeps the broadcasts in the order they are found and drops duplicates.
        // When all re-adds "play status update", it is still sent only once.
        Set<String> actions = new LinkedHashSet<>();
        // A missing key falls back to the stored value, so a field absent from the answer counts
        // as unchanged.
        String source = status.optString("source", ext.getDlnaTrackSource());
        if (!source.equals(ext.getDlnaTrackSource())) {
            ext.setDlnaTrackSource(source);
            actions.add("tracksource update ");
        }
        String medium = status.optString("medium", ext.getDlnaPlayMedium());
        if (!medium.equals(ext.getDlnaPlayMedium())) {
            ext.setDlnaPlayMedium(medium);
            actions.add("play medium update ");
        }
        ext.playType = status.optString("play_type", ext.playType);
        // A new album object is built on every poll but is stored only when it differs. An
        // iHeartRadio source yields the subclass, so its station type is compared too.
        AlbumInfo album = "iHeartRadio".equals(source) ? new IHeartRadioAlbumInfo() : new AlbumInfo();
        album.title = status.optString("title");
        album.artist = status.optString("artist");
        album.album = status.optString("album");
        album.albumArtURI = status.optString("cover");
        if (album instanceof IHeartRadioAlbumInfo) {
            ((IHeartRadioAlbumInfo) album).stationType = status.optString("station_type");
        }
        // sameAlbum is false when no album is stored yet or the classes differ. For example,
        // switching to iHeartRadio with the same title still stores a new album and sends both
        // album broadcasts.
        if (!sameAlbum(album, ext.albumInfo)) {
            ext.albumInfo = album;
            actions.add("album info update ");
            actions.add("album cover update ");
        }
        long tick = status.optLong("curpos", ext.getDlnaTickTime());
        long total = status.optLong("totlen", ext.getDlnaTotalTime());
        // Position and length are stored together, and a change in either sends one broadcast. For
        // example, curpos going from 12 to 13 sends "tick time update ".
        if (tick != ext.getDlnaTickTime() || total != ext.getDlnaTotalTime()) {
            ext.setDlnaTickTime(tick);
            ext.setDlnaTotalTime(total);
            actions.add("tick time update ");
        }
        String playStatus = status.optString("status", ext.getDlnaPlayStatus());
        if (!playStatus.equals(ext.getDlnaPlayStatus())) {
            ext.setDlnaPlayStatus(playStatus);
            actions.add("play status update");
        }
        // Forced polls resend these broadcasts whether or not anything changed. "bottom alias" is
        // added only on this path.
        if (all) {
            actions.add("bottom alias");
            actions.add("album cover update ");
            actions.add("tick time update ");
            actions.add("play status update");
        }
        // When there is no application instance, no broadcast is sent, although the values above
        // are already stored.
        Context context = WAApplication.instance;
        for (String action : actions) {
            if (context != null) {
                context.sendBroadcast(new Intent(action));
            }
        }
        // Volume is posted on the RxBus rather than as a broadcast. On a forced poll it is posted
        // even when unchanged.
        int volume = status.optInt("vol", ext.getDlnaCurrentVolume());
        if (volume != ext.getDlnaCurrentVolume() || all) {
            ext.setDlnaCurrentVolume(volume);
            RxBus.Companion.getInstance().post(new RxBusEvent(RxBusEventType.VOLUME_CHANGED, volume));
        }
        // A missing "group" reads as empty, and no current group also compares as empty. In that
        // case nothing is set or posted.
        String groupName = status.optString("group");
        Group group = LPDeviceNewGroupManager.INSTANCE.getCurrentGroup(device.uuid);
        if (!groupName.equals(group == null ? "" : group.getGroup_name())) {
            LPDeviceNewGroupManager.INSTANCE.setCurrentGroup(device.uuid, new Group(groupName));
            ObservableHub.getInstance().post(MessageAlbumType.TYPE_UPDATE_MINIBAR_STATUS, null);
        }
    }

    /**
     * The class check runs before the cast, so b is an IHeartRadioAlbumInfo whenever a is.
     */
    private static boolean sameAlbum(AlbumInfo a, AlbumInfo b) {
        return b != null && a.getClass() == b.getClass() && Objects.equals(a.title, b.title)
                && Objects.equals(a.artist, b.artist) && Objects.equals(a.album, b.album)
                && Objects.equals(a.albumArtURI, b.albumArtURI)
                && (!(a instanceof IHeartRadioAlbumInfo)
                || Objects.equals(((IHeartRadioAlbumInfo) a).stationType, ((IHeartRadioAlbumInfo) b).stationType));
    }

    /** The notifications of a getNotifications answer; those of unknown kind are left out. */
    private List<LPNotification> readNotifications(JSONArray array) {
        List<LPNotification> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            try {
                // valueOf needs the exact constant name. A missing type reads as "" and throws
                // like an unknown one, and that entry is dropped.
                LPNotificationType type = LPNotificationType.valueOf(item.optString("type"));
                list.add(new LPNotification(device.uuid, type, item.optString("payload")));
            } catch (IllegalArgumentException e) {
                AppLog.log("DeviceService", "notification of unknown type: " + item);
            }
        }
        return list;
    }
}
