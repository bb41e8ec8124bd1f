/*
 * Stand-in for XXPermissions (com.hjq.permissions; not served by Maven Central): runtime
 * permissions answered from the platform's state. Permissions already granted are reported at
 * once; otherwise the platform is asked and its answer is reported.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class XXPermissions {

    private static final AtomicInteger nextKey = new AtomicInteger();

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(OnPermission listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.hasPermission(new ArrayList<>(permissions), true);
            return;
        }
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        // Needs a ComponentActivity, so a plain Activity fails this cast, whereas XXPermissions
        // asks through a fragment it adds to any activity.
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "xxpermissions" + nextKey.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    List<String> granted = new ArrayList<>();
                    List<String> denied = new ArrayList<>();
                    for (String permission : permissions) {
                        boolean ok = !missing.contains(permission) || Boolean.TRUE.equals(result.get(permission));
                        (ok ? granted : denied).add(permission);
                    }
                    if (!granted.isEmpty()) {
                        listener.hasPermission(granted, denied.isEmpty());
                    }
                    if (!denied.isEmpty()) {
                        listener.noPermission(denied, false);
                    }
                });
        launcher[0].launch(missing.toArray(new String[0]));
    }
}
