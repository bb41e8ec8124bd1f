/*
 * Shows toasts from a string resource, a plain string, or a custom layout with chosen gravity, and
 * reports every shown toast to VdsAgent right after show().
 */
package com.veltatec.base.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltatec.baselib.R;

public class ToastUtils {

    public static void show(Context context, int id) {
        // Resolves the resource id and then delegates, so both overloads show a long toast.
        show(context, context.getString(id));
    }

    public static void show(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        toast.show();
        VdsAgent.showToast(toast);
    }

    public static void show(Context context, CharSequence msg, int gravity) {
        Toast ts = new Toast(context);
        // The layout is inflated without a parent, and it must contain tv_message or setText below
        // fails.
        View view = View.inflate(context, R.layout.toast,null);
        ts.setView(view);
        ts.setDuration(Toast.LENGTH_SHORT);
        TextView text = view.findViewById(R.id.tv_message);
        text.setText(msg);
        // Offsets the toast 100 px vertically from the gravity edge, with no horizontal offset.
        ts.setGravity(gravity,0,100);
        ts.show();
        VdsAgent.showToast(ts);
    }


}
