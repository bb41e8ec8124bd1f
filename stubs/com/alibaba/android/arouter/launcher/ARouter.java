/*
 * Stand-in for ARouter's launcher (the routing library the app's modules use). init reads the
 * route index that RouteProcessor writes at build time; navigation starts the routed activity
 * with the extras, or returns a new instance of the routed fragment with them as arguments.
 * An unknown path is reported in the log and gives null.
 */
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.android.arouter.compiler.RouteProcessor;
import com.alibaba.android.arouter.facade.Postcard;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public class ARouter {

    public static final String TAG = "ARouter";

    private static final ARouter instance = new ARouter();
    private static final Map<String, String> routes = new HashMap<>();
    private static Application application;

    /**
     * Gives the instance even before init, unlike ARouter, which throws until init has run;
     * navigation then only logs a warning and returns null.
     */
    public static ARouter getInstance() {
        return instance;
    }

    public static synchronized void init(Application app) {
        application = app;
        routes.clear();
        try {
            Enumeration<URL> indexes = app.getClassLoader().getResources(RouteProcessor.INDEX);
            while (indexes.hasMoreElements()) {
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                        indexes.nextElement().openStream(), StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        int split = line.indexOf('=');
                        if (split > 0) {
                            routes.put(line.substring(0, split), line.substring(split + 1));
                        }
                    }
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "Route index unreadable", e);
        }
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    public Object navigation(Context context, Postcard postcard) {
        String className = routes.get(postcard.getPath());
        if (application == null || className == null) {
            Log.w(TAG, "There is no route match the path [" + postcard.getPath() + "]");
            return null;
        }
        Context from = context == null ? application : context;
        try {
            Class<?> target = Class.forName(className, true, application.getClassLoader());
            if (Activity.class.isAssignableFrom(target)) {
                Intent intent = new Intent(from, target).putExtras(postcard.getExtras());
                if (!(from instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // Starts the activity on the calling thread, where ARouter posts the start to the
                // main thread.
                from.startActivity(intent);
                return null;
            }
            Object instance = target.getConstructor().newInstance();
            if (instance instanceof androidx.fragment.app.Fragment) {
                ((androidx.fragment.app.Fragment) instance).setArguments(postcard.getExtras());
            }
            return instance;
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "Route " + postcard.getPath() + " can't be opened", e);
            return null;
        }
    }
}
