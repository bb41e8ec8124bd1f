/*
 * Backend stand-in, the purchased course's paths: a channel's info, its lessons page by page,
 * a lesson's summary, and a lesson's media URL, given only to users who bought the channel
 * (the channel row's "buyers").
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class ChannelApi {

    /** The lesson's channel is not among the user's purchases. */
    static final int NOT_PURCHASED = 40010;

    static void register(Backend backend) {
        backend.register("/app/channel/info", request -> {
            JsonObject channel = channel(backend, request.dataObject().get("channelId"));
            if (channel == null) {
                return Reply.fail(40004, "课程不存在");
            }
            JsonObject data = new JsonObject();
            for (String field : new String[]{"id", "name", "headImage", "labelProfileList"}) {
                data.add(field, channel.get(field));
            }
            return Reply.ok(data);
        });
        backend.register("/app/channel/topicList", request -> {
            JsonObject body = request.dataObject();
            JsonObject channel = channel(backend, body.get("channelId"));
            if (channel == null) {
                return Reply.fail(40004, "课程不存在");
            }
            JsonArray page = Backend.page(channel.getAsJsonArray("topics"), Backend.number(body, "page", 1),
                    Math.max(1, Backend.number(body, "pageSize", 10)));
            JsonArray data = new JsonArray();
            for (JsonElement lesson : page) {
                JsonObject topic = lesson.getAsJsonObject();
                JsonObject row = new JsonObject();
                for (String field : new String[]{"id", "name", "sortNum", "headImage"}) {
                    row.add(field, topic.get(field));
                }
                data.add(row);
            }
            return Reply.ok(data);
        });
        backend.register("/app/channel/topic/summary", request -> {
            JsonObject topic = topic(backend, request.dataObject().get("topicId"), null);
            if (topic == null) {
                return Reply.fail(40004, "课节不存在");
            }
            JsonObject data = new JsonObject();
            for (String field : new String[]{"id", "name", "summary"}) {
                data.add(field, topic.get(field));
            }
            return Reply.ok(data);
        });
        backend.register("/app/channel/topic/fetchMediaUrl", request -> {
            JsonObject user = backend.userByToken(request.token());
            if (user == null) {
                return Reply.notLoggedIn();
            }
            JsonObject[] channel = new JsonObject[1];
            JsonObject topic = topic(backend, request.dataObject().get("topicId"), channel);
            if (topic == null) {
                return Reply.fail(40004, "课节不存在");
            }
            if (!channel[0].getAsJsonArray("buyers").contains(user.get("id"))) {
                backend.log("refused media " + topic.get("id") + " for user " + user.get("id"));
                return Reply.fail(NOT_PURCHASED, "您还没有购买该课程");
            }
            backend.log("media " + topic.get("id") + " for user " + user.get("id"));
            JsonObject data = new JsonObject();
            data.add("type", topic.get("type"));
            data.add("mediaUrl", topic.get("media"));
            return Reply.ok(data);
        });
    }

    private static JsonObject channel(Backend backend, JsonElement id) {
        return id == null || id.isJsonNull() ? null : Backend.find(backend.table("channels"), "id", id.getAsString());
    }

    /** The lesson with this id, and (into channel[0]) the channel that holds it. */
    private static JsonObject topic(Backend backend, JsonElement id, JsonObject[] channel) {
        if (id == null || id.isJsonNull()) {
            return null;
        }
        for (JsonElement row : backend.table("channels")) {
            JsonObject topic = Backend.find(row.getAsJsonObject().getAsJsonArray("topics"), "id", id.getAsString());
            if (topic != null) {
                if (channel != null) {
                    channel[0] = row.getAsJsonObject();
                }
                return topic;
            }
        }
        return null;
    }
}
