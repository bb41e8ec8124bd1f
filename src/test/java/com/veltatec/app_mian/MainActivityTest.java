package com.veltatec.app_mian;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RadioButton;

import com.veltatec.app_mian.fragment.DoingFragment;
import com.veltatec.base.utils.ARouterUtils;
import com.veltatec.base.utils.ActivityToActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnLauncherActivityWithHomeTabChecked() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof AppApplication);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        Activity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        assertTrue(((RadioButton) activity.findViewById(R.id.rb_home)).isChecked());
    }

    @Test
    public void routeReachesItsTargetWithExtras() {
        ActivityToActivity.toActivity("/app/main/activity", Collections.singletonMap("navigateTo", "vip"));

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("vip", started.getStringExtra("navigateTo"));
        assertTrue(ARouterUtils.getFragment("/main/DoingFragment") instanceof DoingFragment);
    }

    @Test
    public void unknownRouteIsReportedNotThrown() {
        assertNull(ARouterUtils.getFragment("/no/such/route"));

        ShadowLog.LogItem item = ShadowLog.getLogsForTag("ARouter").get(0);
        assertEquals(Log.WARN, item.type);
        assertTrue(item.msg.contains("/no/such/route"));
    }
}
