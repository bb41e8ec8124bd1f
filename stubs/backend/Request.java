/*
 * A request to the backend stand-in: the app sends {data, id, remoteIp, sign, timestamp,
 * userAgent} as a JSON body (or as query or form fields) with the token and version headers.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Request {

    public final String method;
    public final String path;
    public final Map<String, String> query = new HashMap<>();
    public final byte[] body;
    private final HttpExchange exchange;

    Request(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getPath();
        parseForm(exchange.getRequestURI().getRawQuery());
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            body = out.toByteArray();
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    private void parseForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int split = pair.indexOf('=');
            String key = split < 0 ? pair : pair.substring(0, split);
            String value = split < 0 ? "" : pair.substring(split + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    public String token() {
        return header("token");
    }

    /** The envelope's "data": an object, or "" when the app sends none. */
    public JsonElement data() {
        String type = header("Content-Type");
        if (body.length > 0 && type != null && type.startsWith("application/json")) {
            JsonElement envelope = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            JsonElement data = envelope.isJsonObject() ? envelope.getAsJsonObject().get("data") : null;
            return data == null ? JsonNull.INSTANCE : data;
        }
        String data = query.get("data");
        return data == null ? JsonNull.INSTANCE : new JsonPrimitive(data);
    }

    /** The data object, empty when the app sent none. */
    public JsonObject dataObject() {
        JsonElement data = data();
        return data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
    }
}
