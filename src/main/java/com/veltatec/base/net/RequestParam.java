/*
 * Collects request fields in insertion order and exposes them as a map for query or form requests,
 * or as JSON for body requests. Primitive overloads store their value as a string, while objects
 * are kept as they are.
 */
package com.veltatec.base.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParam {
    /**
     * A LinkedHashMap keeps keys in the order they are added; adding a name twice replaces the
     * value but keeps its first position.
     */
    private Map<String, Object> params = new LinkedHashMap<>();


    public RequestParam() {
    }

    public void addParameter(String name, Object value) {
        if (params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(name, value);
    }

    /**
     * An int such as 7 is stored as "7", so JSON sends it as a quoted string.
     */
    public void addParameter(String name, int value) {
        addParameter(name, String.valueOf(value));
    }

    public void addParameter(String name, long value) {
        addParameter(name, String.valueOf(value));
    }

    public void addParameter(String name, float value) {
        addParameter(name, String.valueOf(value));
    }

    public void addParameter(String name, double value) {
        addParameter(name, String.valueOf(value));
    }

    public Map<String, Object> getParameter() {
        if (params == null) {
            params = new LinkedHashMap<>();
        }
        return params;
    }


    String toJson() {
        // HTML escaping is off so characters such as < and = stay literal, and pretty printing
        // adds newlines; Gson's default also leaves out entries whose value is null.
        Gson gson = new GsonBuilder().disableHtmlEscaping().setPrettyPrinting().create();
        return gson.toJson(params);
    }

    @Override
    public String toString() {
        // Each entry prints as key:value followed by a tab, so the result ends with a trailing
        // tab, and an empty map gives an empty string.
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            builder.append(entry.getKey());
            builder.append(":");
            builder.append(entry.getValue());
            builder.append("\t");
        }
        return builder.toString();
    }
}
