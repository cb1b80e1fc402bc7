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
    private final Map<String, Command> commands = new LinkedHashMap<>();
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
    /** Its address on the Wi-Fi network it joined (0.0.0.0: none) and its network state (2: connected). */
    public volatile String eth2 = "127.0.0.1";
    public volatile int netstat = 2;

    public SpeakerStandIn(String name) throws IOException {
        this.name = name;
        this.uuid = "uuid-" + name.toLowerCase().replaceAll("[^a-z0-9]", "-");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", this::handle);
        command("getStatus", args -> status());
        server.start();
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
            json.put("eth2", eth2).put("netstat", netstat);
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
        int code = 200;
        byte[] body;
        Command handler = commands.get(command);
        if (handler == null || failing.contains(command)) {
            code = handler == null ? 404 : 500;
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
        server.stop(0);
    }
}
