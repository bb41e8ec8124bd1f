/*
 * Stand-in for the app's own backend (the hosts in base/net/Api.java, which can't be had here):
 * a small HTTP server on the JDK's com.sun.net.httpserver, started in-process by the tests and
 * by AppStart on a free local port. start() sets the backend.url setting to it. Its state lives
 * in memory, loaded from seed.json, and every answer is computed from the request and that
 * state. Each part of the API registers its paths in its own class (MainApi, ...).
 * The replies use the app's envelope: {"code": 0 for success, "msg", "data"}.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {

    /** "Not logged in": the app opens its login screen on this code. */
    public static final int NOT_LOGGED_IN = 40003;

    private static final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Pattern RELATIVE_TIME = Pattern.compile("now([+-]\\d+)([smhd])");
    private static Backend instance;

    private final HttpServer server;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private JsonObject state;
    private volatile boolean down;

    private Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", this::dispatch);
        reset();
        server.start();
    }

    /**
     * Starts the server once and points the app at it (the backend.url setting).
     */
    public static synchronized Backend start() {
        if (instance == null) {
            try {
                instance = new Backend();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("backend.url", instance.url());
        }
        return instance;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Forgets every change: the state is seed.json again, with each part's paths. */
    public synchronized void reset() {
        handlers.clear();
        MainApi.register(this);
        VipApi.register(this);
        LoginApi.register(this);
        ChannelApi.register(this);
        HomeApi.register(this);
        PersonalApi.register(this);
        PurchasedApi.register(this);
        OrderApi.register(this);
        down = false;
        try (InputStream in = Backend.class.getResourceAsStream("seed.json")) {
            state = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        resolveTimes(state);
        log.clear();
    }

    /** The in-memory state; handlers read and change it under the Backend's lock. */
    public JsonObject state() {
        return state;
    }

    public JsonArray table(String name) {
        return state.getAsJsonArray(name);
    }

    /** Lines the server wrote to its log, such as the SMS codes it issued. */
    public List<String> log() {
        return new ArrayList<>(log);
    }

    public void log(String line) {
        log.add(line);
        System.out.println("[backend] " + line);
    }

    /** A path ending in "/" serves every path below it. */
    public void register(String path, Handler handler) {
        handlers.put(path, handler);
    }

    /** The user whose token came with the request, or null. */
    public JsonObject userByToken(String token) {
        return token == null || token.isEmpty() ? null : find(table("users"), "token", token);
    }

    /** Page "page" (from 1) of "size" rows. */
    public static JsonArray page(JsonArray rows, int page, int size) {
        JsonArray result = new JsonArray();
        int from = (Math.max(page, 1) - 1) * size;
        for (int i = from; i < Math.min(from + size, rows.size()); i++) {
            result.add(rows.get(i));
        }
        return result;
    }

    /** A number of the request's data, or the fallback when it is missing. */
    public static int number(JsonObject object, String field, int fallback) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? fallback : value.getAsInt();
    }

    /** A text of a row or of the request's data, "" when it is missing. */
    public static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    public static JsonObject find(JsonArray rows, String field, String value) {
        for (JsonElement row : rows) {
            JsonElement cell = row.getAsJsonObject().get(field);
            if (cell != null && !cell.isJsonNull() && cell.getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** While down, every connection is closed without an answer. */
    public void setDown(boolean down) {
        this.down = down;
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        if (down) {
            exchange.close();
            return;
        }
        Request request = new Request(exchange);
        Handler handler = handlers.get(request.path);
        for (Map.Entry<String, Handler> entry : handlers.entrySet()) {
            if (handler == null && entry.getKey().endsWith("/") && request.path.startsWith(entry.getKey())) {
                handler = entry.getValue();
            }
        }
        Reply reply;
        try {
            if (handler == null) {
                reply = Reply.status(404, "No such path: " + request.path);
            } else {
                synchronized (this) {
                    reply = handler.handle(request);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.status(500, String.valueOf(e));
        }
        send(exchange, reply);
    }

    private void send(HttpExchange exchange, Reply reply) throws IOException {
        byte[] body;
        if (reply.bytes != null) {
            body = reply.bytes;
        } else {
            body = gson.toJson(absolute(reply.json)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        for (Map.Entry<String, String> header : reply.headers.entrySet()) {
            exchange.getResponseHeaders().add(header.getKey(), header.getValue());
        }
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Files the server holds are named "/files/..." in the state; the app gets whole URLs. */
    private JsonElement absolute(JsonElement element) {
        if (element == null) {
            return null;
        }
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()
                && element.getAsString().startsWith("/files/")) {
            return new JsonPrimitive(url() + element.getAsString());
        }
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : element.getAsJsonArray()) {
                copy.add(absolute(item));
            }
            return copy;
        }
        if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                copy.add(entry.getKey(), absolute(entry.getValue()));
            }
            return copy;
        }
        return element;
    }

    /** Times in the seed may be given relative to the load, as "now+2h" or "now-1d". */
    private static void resolveTimes(JsonElement element) {
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                resolveTimes(item);
            }
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                Matcher matcher = value.isJsonPrimitive() ? RELATIVE_TIME.matcher(value.getAsString()) : null;
                if (matcher != null && matcher.matches()) {
                    long unit = Map.of("s", 1000L, "m", 60_000L, "h", 3_600_000L, "d", 86_400_000L).get(matcher.group(2));
                    entry.setValue(new JsonPrimitive(System.currentTimeMillis() + Long.parseLong(matcher.group(1)) * unit));
                } else {
                    resolveTimes(value);
                }
            }
        }
    }

    /** One path of the API. */
    public interface Handler {
        Reply handle(Request request);
    }
}
