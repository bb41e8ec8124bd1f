/*
 * A single Robolectric test of the activity tab's web page and its JavaScript bridge. It starts
 * MainActivity, selects the doing tab and finds the WebView nested under webview_rl, then checks
 * the URL that was loaded. It then drives the object registered as xrkmmJSBridge with JSON
 * messages. A navigateTo message must open the purchased-course screen with the query id as a long
 * extra, and refreshBrowserCache must answer through xrkmmJSBridgeCallback with the same id and
 * code 0.
 */
package com.veltatec.app_mian.fragment;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.veltatec.app_mian.MainActivity;
import com.veltatec.app_mian.R;
import com.veltatec.app_mian.app.AndroidInterface;
import com.veltatec.app_purchased.mvp.ui.PutchaseCourseActivity;
import com.veltatec.xrkmm.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DoingFragmentTest {

    private Backend backend;
    private Application app;

    @Before
    public void setUp() {
        backend = Host.backend();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void activityTabShowsTheRunningActivitysPageAndItsBridgeAnswers() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Settled before reading the tab, because the tab is expected to be visible only once a
        // running activity has been found.
        Host.settle();
        RadioButton tab = activity.findViewById(R.id.rb_doing);
        assertEquals(View.VISIBLE, tab.getVisibility());

        tab.performClick();
        // Idling runs the work posted by the click before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tab.isChecked());
        // The WebView is the first child of the first child of webview_rl, so a layout change
        // there breaks this chain of casts.
        ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.webview_rl)).getChildAt(0);
        ShadowWebView web = shadowOf((WebView) frame.getChildAt(0));
        assertEquals(backend.url() + "/files/new-year.html", web.getLastLoadedUrl());

        AndroidInterface bridge = (AndroidInterface) web.getJavascriptInterface("xrkmmJSBridge");
        // The query id 3002 arrives as a JSON string and must come out as the long extra
        // BusinessId.
        bridge.invoke("{\"api\":\"navigateTo\",\"id\":\"1\",\"options\":{\"name\":\"topic-list\",\"query\":{\"id\":\"3002\"}}}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent course = shadowOf(app).getNextStartedActivity();
        assertEquals(PutchaseCourseActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(3002L, course.getLongExtra("BusinessId", 0));

        bridge.invoke("{\"api\":\"refreshBrowserCache\",\"id\":\"2\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // The callback echoes the request id 2, which lets the page match each answer to its call.
        assertEquals("xrkmmJSBridgeCallback({\"id\":\"2\",\"code\":0,\"msg\":\"清除缓存成功！\"})", web.getLastEvaluatedJavascript());
    }
}
