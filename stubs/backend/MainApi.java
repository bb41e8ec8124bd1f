/*
 * Backend stand-in, the main screen's paths: the release check, the user's data, the running
 * activity, storage credentials, the web site's cookie login and logout, and the files it serves.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * Registers the main screen's handlers on the backend. The release check picks the highest release
 * above the version header, comparing dotted versions number by number. The activity path answers
 * the first table row whose start-to-end window holds the current time, or null data when none
 * does. The credentials path issues random keys valid for an hour and records them in the
 * ossCredentials table with the token's user, or null. PersonalApi's bucket PUT accepts only those
 * recorded credentials.
 */
class MainApi {

    static void register(Backend backend) {
        backend.register("/app/resource/version", request -> version(backend, request));
        backend.register("/app/user/info", request -> {
            JsonObject user = backend.userByToken(request.token());
            return user == null ? Reply.notLoggedIn() : Reply.ok(loginData(user));
        });
        backend.register("/app/activity/queryActivityMain", request -> {
            long now = System.currentTimeMillis();
            for (JsonElement row : backend.table("activities")) {
                JsonObject activity = row.getAsJsonObject();
                if (activity.get("startTime").getAsLong() <= now && now < activity.get("endTime").getAsLong()) {
                    JsonObject data = new JsonObject();
                    data.add("webViewUrl", activity.get("webViewUrl"));
                    data.add("icon", activity.get("icon"));
                    return Reply.ok(data);
                }
            }
            return Reply.ok(null);
        });
        backend.register("/app/resource/fetchOssCredentials", request -> {
            JsonObject credentials = new JsonObject();
            credentials.addProperty("accessKeyId", "key-" + UUID.randomUUID());
            credentials.addProperty("accessKeySecret", UUID.randomUUID().toString());
            credentials.addProperty("securityToken", UUID.randomUUID().toString());
            credentials.addProperty("expiration", String.valueOf(System.currentTimeMillis() + 3_600_000));
            credentials.addProperty("bucketName", "xrkmm");
            credentials.addProperty("endpoint", backend.url() + "/oss");
            JsonObject user = backend.userByToken(request.token());
            credentials.add("userId", user == null ? null : user.get("id"));
            backend.table("ossCredentials").add(credentials);
            return Reply.ok(credentials);
        });
        // The web site's session: the cookie carries the app's token
        backend.register("/api/user/login", request -> {
            JsonObject user = backend.userByToken(request.token());
            return user == null ? Reply.notLoggedIn()
                    : Reply.ok(null).header("Set-Cookie", "xrkmm_session=" + user.get("token").getAsString() + "; Path=/");
        });
        backend.register("/api/user/logout", request ->
                Reply.ok(null).header("Set-Cookie", "xrkmm_session=; Path=/; Max-Age=0"));
        backend.register("/files/", request -> {
            try (InputStream in = Backend.class.getResourceAsStream(request.path.substring(1))) {
                return in == null ? Reply.status(404, "No such file") : Reply.bytes(in.readAllBytes());
            } catch (IOException e) {
                return Reply.status(500, e.toString());
            }
        });
    }

    /**
     * The newest release above the app's version header; type 0 when the app is up to date.
     */
    private static Reply version(Backend backend, Request request) {
        String current = request.header("version");
        JsonObject newest = null;
        for (JsonElement row : backend.table("releases")) {
            JsonObject release = row.getAsJsonObject();
            String version = release.get("version").getAsString();
            if (compare(version, current) > 0 && (newest == null || compare(version, newest.get("version").getAsString()) > 0)) {
                newest = release;
            }
        }
        if (newest == null) {
            JsonObject upToDate = new JsonObject();
            upToDate.addProperty("type", 0);
            upToDate.addProperty("version", current);
            return Reply.ok(upToDate);
        }
        return Reply.ok(newest);
    }

    /** Compares dotted versions number by number: 1.10.0 is above 1.9.2. */
    static int compare(String a, String b) {
        String[] left = a.split("\\.");
        String[] right = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int l = i < left.length ? Integer.parseInt(left[i]) : 0;
            int r = i < right.length ? Integer.parseInt(right[i]) : 0;
            if (l != r) {
                return Integer.compare(l, r);
            }
        }
        return 0;
    }

    /** What the login and user-info calls answer about a user (the app's LoginBean.data). */
    static JsonObject loginData(JsonObject user) {
        JsonObject data = new JsonObject();
        for (String field : new String[]{"id", "name", "headImage", "token", "identity", "role", "account",
                "sex", "isRealName", "isCancel", "isNeedMobileAuth"}) {
            data.add(field, user.get(field));
        }
        return data;
    }
}
