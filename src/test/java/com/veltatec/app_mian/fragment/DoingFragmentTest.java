package com.veltatec.app_mian.fragment;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.veltatec.app_mian.app.AndroidInterface;
import com.veltatec.app_purchased.mvp.ui.PutchaseCourseActivity;
import com.veltatec.base.activity.WebViewActivity;
import com.veltatec.base.utils.ARouterUtils;
import com.veltatec.xrkmm.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static org.junit.Assert.assertEquals;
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
    public void activityTabOpensItsPageAndItsBridgeNavigates() {
        DoingFragment fragment = (DoingFragment) ARouterUtils.getFragment("/main/DoingFragment");
        Bundle args = new Bundle();
        args.putString("webViewUrl", backend.url() + "/files/new-year.html");
        fragment.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(backend.url() + "/files/new-year.html", web.getStringExtra("URL"));

        AndroidInterface bridge = new AndroidInterface(new DoingFragment.MyHandler(fragment));
        bridge.invoke("{\"api\":\"navigateTo\",\"id\":\"1\",\"options\":{\"name\":\"topic-list\",\"query\":{\"id\":\"3002\"}}}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent course = shadowOf(app).getNextStartedActivity();
        assertEquals(PutchaseCourseActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(3002L, course.getLongExtra("BusinessId", 0));

        bridge.invoke("{\"api\":\"navigateTo\",\"id\":\"2\",\"options\":{\"name\":\"lottery\",\"url\":\"" + backend.url() + "/files/new-year.html#draw\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(backend.url() + "/files/new-year.html#draw", shadowOf(app).getNextStartedActivity().getStringExtra("URL"));
    }
}
