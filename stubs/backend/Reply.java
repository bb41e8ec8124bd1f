/*
 * A reply of the backend stand-in: the app's envelope {code, msg, data}, or raw bytes.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class Reply {

    private static final Gson gson = new Gson();

    final int status;
    final JsonElement json;
    final byte[] bytes;
    final Map<String, String> headers = new LinkedHashMap<>();

    private Reply(int status, JsonElement json, byte[] bytes) {
        this.status = status;
        this.json = json;
        this.bytes = bytes;
    }

    public static Reply ok(Object data) {
        return envelope(0, "成功", data);
    }

    public static Reply fail(int code, String msg) {
        return envelope(code, msg, null);
    }

    public static Reply notLoggedIn() {
        return fail(Backend.NOT_LOGGED_IN, "请先登录");
    }

    public static Reply envelope(int code, String msg, Object data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("msg", msg);
        envelope.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        return new Reply(200, envelope, null);
    }

    public static Reply bytes(byte[] bytes) {
        return new Reply(200, null, bytes);
    }

    public static Reply status(int status, String message) {
        return new Reply(status, null, message.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    public Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }
}
