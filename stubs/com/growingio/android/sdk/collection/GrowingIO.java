/*
 * Stand-in for GrowingIO's analytics client (not rebuilt): the variables the app sets are kept
 * here and sent nowhere.
 */
package com.growingio.android.sdk.collection;

import java.util.HashMap;
import java.util.Map;

public class GrowingIO {

    private static final GrowingIO instance = new GrowingIO();

    private final Map<String, Object> evars = new HashMap<>();

    public static GrowingIO getInstance() {
        return instance;
    }

    public GrowingIO setEvar(String key, String value) {
        evars.put(key, value);
        return this;
    }
}
