/*
 * Stand-in of the speaker (and of its cloud) for the tests and the start harness: a small HTTP
 * server on 127.0.0.1 that holds its own state and answers GET /api/NAME?ARGS with JSON, as the
 * app's client code expects of a device. It is no part of the app.
 */
package speaker;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

public class SpeakerStandIn implements AutoCloseable {
    /** A command: the query arguments in, the JSON answer out. */
    public interface Command extends Function<Map<String, String>, Object> {
    }

    private final HttpServer server;
    private final Map<String, Command> commands = new java.util.concurrent.ConcurrentHashMap<>();
    /** Commands that answer HTTP 500, for the failure paths. */
    public final Set<String> failing = Collections.synchronizedSet(new HashSet<>());
    /** Every request received, as "NAME?ARGS". */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    public volatile String name;
    public volatile String uuid;
    public volatile String project = "WiiM_Pro";
    public volatile String firmware = "4.6.1";
    public volatile String ssid = "HomeNet";
    public volatile boolean outdoor = false;
    /** The slaves this speaker lists, as their status objects. */
    public final List<JSONObject> slaves = Collections.synchronizedList(new ArrayList<>());
    /** The Alexa account: signed in, or the profile offered for signing in (none when null). */
    public volatile boolean alexaLogged = false;
    public volatile String alexaName = "Sam Lee";
    public volatile String alexaEmail = "sam@example.com";
    /** The initial configuration mark the app set (0 until it does). */
    public volatile int initialConfiguration = 0;
    /** Group and network: the master's uuid and host while a slave ("" otherwise), Wi-Fi channel and credentials. */
    public volatile String master = "";
    public volatile String masterHost = "";
    public volatile String channel = "6";
    public volatile String secureMode = "WPA2PSK";
    public volatile String psk = "secret";
    /** The cloud's firmware offer for this speaker (none when null), its notes, whether forced; upgrading once started. */
    public volatile String offeredFirmware = null;
    public volatile String releaseNotes = "Fixes and improvements";
    public volatile boolean forceUpdate = false;
    public volatile boolean upgrading = false;
    /** The paired Bluetooth remote it reports ({"status", "name"}; none when null). */
    public volatile JSONObject remote = null;
    /** The running speakers by host, so a join reaches its master. */
    private static final Map<String, SpeakerStandIn> BY_HOST = new java.util.concurrent.ConcurrentHashMap<>();
    /** Where the play queue comes from: its source type ("" for no queue) and name. */
    public volatile String queueSource = "TuneIn";
    public volatile String queueName = "Jazz Radio_#~101";
    /** The preset slots (key, name, url, picture, source, queue, ...), six, empty at first. */
    public final List<JSONObject> presets = Collections.synchronizedList(new ArrayList<>());
    /** The queues backed up for presets, by queue name. */
    public final Map<String, JSONObject> queues = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Its address on the Wi-Fi network it joined (0.0.0.0: none) and its network state (2: connected). */
    public volatile String eth2 = "127.0.0.1";
    public volatile int netstat = 2;
    /** The player: PLAYING, PAUSED_PLAYBACK, STOPPED or TRANSITIONING, and the track. */
    public volatile String playStatus = "PLAYING";
    public volatile String title = "Morning Light";
    public volatile String artist = "Quiet Band";
    public volatile String album = "First Album";
    /** The cover URL; empty gives the one this speaker serves (coverUrl()). */
    public volatile String cover = "";
    /** Position and length of the track in ms; the position runs on while playing. */
    public volatile long curpos = 60000;
    public volatile long totlen = 240000;
    private long positionAt = System.currentTimeMillis();
    public volatile int volume = 40;
    /** Where the sound comes from (play medium) and the service of the track (track source). */
    public volatile String medium = "NETWORK";
    public volatile String source = "Tidal";
    /** For iHeartRadio: the station type ("LIVE" or another). */
    public volatile String stationType = "";
    /** The name of the group this speaker leads; empty when none. */
    public volatile String groupName = "";
    /** The colour of the cover it serves (ARGB). */
    public volatile int coverColor = 0xFF3F51B5;
    /** Notifications not yet fetched: {"type": ..., "payload": ...}; getNotifications drains them. */
    public final List<JSONObject> notifications = Collections.synchronizedList(new ArrayList<>());

    public SpeakerStandIn(String name) throws IOException {
        this.name = name;
        this.uuid = "uuid-" + name.toLowerCase().replaceAll("[^a-z0-9]", "-");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", this::handle);
        command("getStatus", args -> status());
        server.start();
        command("getAlexaAccount", args -> {
            JSONObject json = new JSONObject();
            try {
                json.put("logged", alexaLogged);
                if (alexaName != null) {
                    json.put("profile", new JSONObject().put("name", alexaName).put("email", alexaEmail));
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return json;
        });
        command("setInitialConfiguration", args -> {
            initialConfiguration = Integer.parseInt(args.getOrDefault("value", "0"));
            return "{\"initialConfiguration\":" + initialConfiguration + "}";
        });
        BY_HOST.put(host(), this);
        command("getGroupList", args -> {
            SpeakerStandIn head = master.isEmpty() ? this : BY_HOST.get(masterHost);
            return json("master", head.uuid, "master_name", head.name, "slaves", new JSONArray(new ArrayList<>(head.slaves)));
        });
        command("getNetworkInfo", args -> json("ssid", ssid, "securemode", secureMode, "psk", psk));
        command("fixWifiChannel", args -> {
            if ("0".equals(channel)) {
                channel = "6";
            }
            return status();
        });
        command("joinGroup", args -> {
            join(args.get("master_ip"));
            return json("master", master);
        });
        command("setSlaveMask", args -> {
            for (JSONObject slave : new ArrayList<>(slaves)) {
                if (slave.optString("uuid").equals(args.get("uuid"))) {
                    put(slave, "mask", args.get("mask"));
                }
            }
            return json("mask", args.get("mask"));
        });
        command("removeSlave", args -> {
            removeSlave(args.get("uuid"));
            return json("slaves", slaves.size());
        });
        command("setUnGroup", args -> {
            for (JSONObject slave : new ArrayList<>(slaves)) {
                removeSlave(slave.optString("uuid"));
            }
            return json("slaves", 0);
        });
        // the cloud's firmware check, for the speaker of the uuid asked about
        command("checkFirmware", args -> {
            for (SpeakerStandIn speaker : BY_HOST.values()) {
                if (speaker.uuid.equals(args.get("uuid")) && speaker.offeredFirmware != null
                        && !speaker.offeredFirmware.equals(args.get("version"))) {
                    return json("result", json("version", speaker.offeredFirmware,
                            "release_notes", speaker.releaseNotes, "force", speaker.forceUpdate));
                }
            }
            return "{}";
        });
        command("startUpgrade", args -> {
            upgrading = offeredFirmware != null;
            return json("upgrading", upgrading);
        });
        command("getPlayQueueSource", args -> new JSONObject(Map.of("source", queueSource, "name", queueName)));
        for (int key = 1; key <= 6; key++) {
            presets.add(slot(Map.of("key", String.valueOf(key))));
        }
        command("getPresetList", args -> "{\"presets\":" + new JSONArray(new ArrayList<>(presets)) + "}");
        command("setPreset", args -> {
            int key = Integer.parseInt(args.get("key"));
            presets.set(key - 1, slot(args));
            // the queue of the replaced preset is no longer kept
            String old = args.getOrDefault("old", "");
            if (!old.isEmpty() && !old.equals(args.get("queue"))) {
                queues.remove(old);
            }
            return "{\"status\":\"OK\"}";
        });
        command("backupQueue", args -> {
            queues.put(args.get("queue"), new JSONObject(args));
            return "{\"status\":\"OK\"}";
        });
        command("getPlayerStatus", args -> playerStatus());
        command("play", args -> {
            playerStatus();
            playStatus = "PLAYING";
            return "{\"status\":\"OK\"}";
        });
        command("pause", args -> {
            playerStatus();
            playStatus = "PAUSED_PLAYBACK";
            return "{\"status\":\"OK\"}";
        });
        command("setVolume", args -> {
            volume = Math.max(0, Math.min(100, Integer.parseInt(args.getOrDefault("volume", "0"))));
            return "{\"status\":\"OK\"}";
        });
        command("cover", args -> coverPng());
        command("getNotifications", args -> {
            JSONArray list;
            synchronized (notifications) {
                list = new JSONArray(new ArrayList<>(notifications));
                notifications.clear();
            }
            return "{\"notifications\":" + list + "}";
        });
    }

    /** host:port of this speaker, as DeviceItem.IP holds it. */
    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void command(String name, Command command) {
        commands.put(name, command);
    }

    public synchronized JSONObject status() {
        JSONObject json = new JSONObject();
        try {
            json.put("uuid", uuid).put("name", name).put("project", project)
                    .put("firmware", firmware).put("ssid", ssid).put("outdoor", outdoor)
                    .put("slaves", new JSONArray(new ArrayList<>(slaves)));
            json.put("channel", channel).put("apcli0", host()).put("master", master);
            json.put("eth2", eth2).put("netstat", netstat).putOpt("remote", remote);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String command = exchange.getRequestURI().getPath().substring("/api/".length());
        String query = exchange.getRequestURI().getRawQuery();
        calls.add(command + (query == null ? "" : "?" + query));
        Map<String, String> args = new LinkedHashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                args.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        int code = HttpURLConnection.HTTP_OK;
        byte[] body;
        Command handler = commands.get(command);
        if (handler == null || failing.contains(command)) {
            code = handler == null ? HttpURLConnection.HTTP_NOT_FOUND : HttpURLConnection.HTTP_INTERNAL_ERROR;
            body = ("{\"error\":\"" + (handler == null ? "unknown command" : "failed") + "\",\"code\":\"" + code + "\"}")
                    .getBytes(StandardCharsets.UTF_8);
        } else {
            Object answer;
            synchronized (this) {
                answer = handler.apply(args);
            }
            body = answer instanceof byte[] ? (byte[]) answer : String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        BY_HOST.remove(host());
        server.stop(0);
    }

    /** Joins the group of the speaker at masterHost: it lists this one as an unmasked slave. */
    public synchronized void join(String masterHost) {
        SpeakerStandIn head = BY_HOST.get(masterHost);
        if (!master.isEmpty()) {
            BY_HOST.get(this.masterHost).removeSlave(uuid);
        }
        master = head.uuid;
        this.masterHost = masterHost;
        JSONObject entry = status();
        entry.remove("slaves");
        head.slaves.add(put(put(put(entry, "ip", host()), "mask", "unmask"), "master_name", head.name));
    }

    /** Lets a slave go: it stands on its own again. */
    public void removeSlave(String slaveUuid) {
        for (JSONObject slave : new ArrayList<>(slaves)) {
            if (slave.optString("uuid").equals(slaveUuid)) {
                slaves.remove(slave);
                SpeakerStandIn speaker = BY_HOST.get(slave.optString("ip"));
                speaker.master = "";
                speaker.masterHost = "";
            }
        }
    }

    private static JSONObject json(Object... pairs) {
        JSONObject json = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) {
            put(json, (String) pairs[i], pairs[i + 1]);
        }
        return json;
    }

    private static JSONObject put(JSONObject json, String key, Object value) {
        try {
            return json.put(key, value);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A preset slot from the arguments of setPreset; the missing fields are empty. */
    private static JSONObject slot(Map<String, String> args) {
        JSONObject slot = new JSONObject();
        try {
            slot.put("key", Integer.parseInt(args.get("key")));
            for (String field : new String[]{"name", "url", "picture", "source", "queue", "metadata", "radio"}) {
                slot.put(field, args.getOrDefault(field, ""));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return slot;
    }

    public String coverUrl() {
        return "http://" + host() + "/api/cover";
    }

    /** The player status; moves the position on by the time played since the last answer. */
    public synchronized JSONObject playerStatus() {
        long now = System.currentTimeMillis();
        if ("PLAYING".equals(playStatus)) {
            curpos = Math.min(totlen, curpos + now - positionAt);
        }
        positionAt = now;
        try {
            return new JSONObject().put("status", playStatus).put("title", title).put("artist", artist)
                    .put("album", album).put("cover", cover.isEmpty() ? coverUrl() : cover)
                    .put("curpos", curpos).put("totlen", totlen).put("vol", volume).put("medium", medium)
                    .put("source", source).put("station_type", stationType).put("group", groupName);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A 64 by 64 PNG of coverColor. */
    private byte[] coverPng() {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, coverColor);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
