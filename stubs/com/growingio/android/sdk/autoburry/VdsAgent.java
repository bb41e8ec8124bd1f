/*
 * Stand-in for GrowingIO's auto-tracking agent (an analytics service, not rebuilt). The app
 * reports its clicks, toasts, dialogs and views to it; here each report is dropped.
 */
package com.growingio.android.sdk.autoburry;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public class VdsAgent {

    public static void onClick(Object listener, View view) {
    }

    public static void onClick(Object listener, DialogInterface dialog, int which) {
    }

    public static void onCheckedChanged(Object listener, RadioGroup group, int checkedId) {
    }

    public static void onSetViewVisibility(View view, int visibility) {
    }

    public static void showToast(Toast toast) {
    }

    public static void showDialog(Dialog dialog) {
    }

    public static FragmentTransaction onFragmentShow(FragmentTransaction transaction, Fragment fragment,
                                                     FragmentTransaction result) {
        return result;
    }

    public static FragmentTransaction onFragmentTransactionAdd(FragmentTransaction transaction, int containerId,
                                                               Fragment fragment, String tag,
                                                               FragmentTransaction result) {
        return result;
    }

    public static void onNewIntent(Activity activity, Intent intent) {
    }

    public static void onOptionsItemSelected(Activity activity, MenuItem item) {
    }

    public static void handleClickResult(Boolean result) {
    }

    public static void onServiceStartCommand(Service service, Intent intent, int flags, int startId) {
    }

    public static void onProgressChangedStart(WebView view, int progress) {
    }

    public static void onProgressChangedEnd(WebView view, int progress) {
    }
}
