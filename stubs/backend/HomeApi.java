/*
 * Backend stand-in, the home tab's paths: the index (banners, subjects, columns), the courses of
 * the requested columns a page each, and the course search by name.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class HomeApi {

    static void register(Backend backend) {
        backend.register("/app/index/getIndexData", request -> {
            JsonObject subjectMap = new JsonObject();
            subjectMap.add("circular", new JsonArray());
            subjectMap.add("square", new JsonArray());
            for (JsonElement subject : backend.table("subjects")) {
                subjectMap.getAsJsonArray(subject.getAsJsonObject().get("shape").getAsString()).add(subject);
            }
            JsonObject data = new JsonObject();
            data.add("bannerList", backend.table("banners"));
            data.add("subjectMap", subjectMap);
            data.add("columnInfoList", backend.table("columns"));
            return Reply.ok(data);
        });
        // One group per requested column, in the order asked
        backend.register("/app/index/getColumnCourse", request -> {
            JsonArray groups = new JsonArray();
            JsonElement reqs = request.dataObject().get("courseReqs");
            for (JsonElement req : reqs == null || reqs.isJsonNull() ? new JsonArray() : reqs.getAsJsonArray()) {
                long columnId = req.getAsJsonObject().get("columnId").getAsLong();
                JsonArray courses = new JsonArray();
                for (JsonElement course : backend.table("courses")) {
                    if (course.getAsJsonObject().get("columnInfoId").getAsLong() == columnId) {
                        courses.add(course);
                    }
                }
                JsonObject group = new JsonObject();
                group.add("courseList", page(courses, req.getAsJsonObject()));
                groups.add(group);
            }
            JsonObject data = new JsonObject();
            data.add("courseList", groups);
            return Reply.ok(data);
        });
        // Courses whose name holds the keyword; every course for an empty one
        backend.register("/app/index/search", request -> {
            JsonObject query = request.dataObject();
            String keyword = query.has("keyword") && !query.get("keyword").isJsonNull() ? query.get("keyword").getAsString().trim() : "";
            JsonArray found = new JsonArray();
            for (JsonElement course : backend.table("courses")) {
                if (course.getAsJsonObject().get("businessName").getAsString().contains(keyword)) {
                    found.add(course);
                }
            }
            return Reply.ok(page(found, query));
        });
    }

    /** The rows of page "page" (from 1) of "pageSize" rows, each as the app reads a course. */
    private static JsonArray page(JsonArray rows, JsonObject query) {
        JsonArray page = new JsonArray();
        for (JsonElement row : Backend.page(rows, Backend.number(query, "page", 1), Backend.number(query, "pageSize", 10))) {
            JsonObject course = row.getAsJsonObject().deepCopy();
            JsonArray labels = new JsonArray();
            for (JsonElement label : course.remove("labels").getAsJsonArray()) {
                JsonObject content = new JsonObject();
                content.add("content", label);
                labels.add(content);
            }
            course.add("labelProfileList", labels);
            page.add(course);
        }
        return page;
    }
}
