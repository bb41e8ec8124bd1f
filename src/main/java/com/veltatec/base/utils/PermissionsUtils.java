/*
 * Checks runtime permissions and, when any is missing, requests them through the activity's result
 * registry. The answer is exposed as an Observable that emits once and then completes.
 */
package com.veltatec.base.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;

/**
 * 运行时权限：已全部授予时直接发出 true，否则向用户申请，发出是否全部授予
 */
public class PermissionsUtils {

    /**
     * A counter appended to each registry key, so every request registers under a distinct key.
     */
    private static final AtomicInteger nextKey = new AtomicInteger();

    public static Observable<Boolean> checkPermissions(Activity activity, String... permissions) {
        // Example: camera granted and storage denied gives false, so both permissions are
        // requested together.
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            return Observable.just(true);
        }
        return Observable.create(emitter -> {
            // A one-element array lets the callback lambda reach the launcher, which is assigned
            // only after the lambda is created.
            ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
            // Registration happens only on subscribe, outside onCreate. The activity must be a
            // ComponentActivity, or the cast throws ClassCastException.
            launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                    "permissions" + nextKey.incrementAndGet(),
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    (Map<String, Boolean> result) -> {
                        // Unregisters before emitting, so each registry entry serves exactly one
                        // request.
                        launcher[0].unregister();
                        // True only if every requested permission came back granted. An empty
                        // result map, such as one from a cancelled request, gives false because
                        // its size differs.
                        emitter.onNext(!result.containsValue(false) && result.size() == permissions.length);
                        emitter.onComplete();
                    });
            launcher[0].launch(permissions);
        });
    }

    public static Observable<Boolean> checkCameraAndStorage(Activity activity) {
        return checkPermissions(activity, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
