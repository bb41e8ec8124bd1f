/*
 * Robolectric tests of the main screen against the backend handed out by Host. Each test first
 * seeds rows, overrides a route or marks the backend down. It then starts MainActivity through
 * start() and checks the dialogs, toasts, views and next started activity that result. The dialog
 * helpers read Robolectric's record of shown dialogs and leave out LoadingDialog instances, so
 * counts and latest-dialog lookups see only update dialogs. The update tests grant write-storage
 * permission before start, so those runs differ only in what the backend returns.
 */
package com.veltatec.app_mian;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qiyukf.unicorn.api.Unicorn;
import com.veltatec.app_login.LoginActivity;
import com.veltatec.app_mian.fragment.DoingFragment;
import com.veltatec.base.event.LoginEvent;
import com.veltatec.base.utils.ARouterUtils;
import com.veltatec.base.utils.ActivityToActivity;
import com.veltatec.base.utils.UserInfoUtils;
import com.veltatec.base.widget.dialog.LoadingDialog;
import com.veltatec.xrkmm.Host;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import backend.Backend;
import backend.Reply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Set in setUp before any test body runs. Tests change it (tables, registered routes, down
     * flag) before starting the activity so that startup meets the altered data.
     */
    private Backend backend;
    private android.app.Application app;

    @Before
    public void setUp() {
        backend = Host.backend();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * setup runs create, start and resume, then Host.settle is called before returning. Tests call
     * this twice to model a second launch within one test.
     */
    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();
        return activity;
    }

    /**
     * Appends one release row with the given version and type. The url is fixed, so every added
     * release names the same apk file. Type 1 is used in forcedUpdateHasNoCloseAndSwallowsBack,
     * which expects no close button. Type 3 is used in skippedVersionIsNotOfferedAgain, which
     * expects the skip label.
     */
    private void release(String version, int type) {
        JsonObject release = new JsonObject();
        release.addProperty("version", version);
        release.addProperty("type", type);
        release.addProperty("url", "/files/xrkmm-1.2.0.apk");
        release.addProperty("describe", "版本说明 " + version);
        backend.table("releases").add(release);
    }

    /**
     * Must run before start so the permission is already held when the activity starts.
     */
    private void permitStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The dialogs shown, less the home tab's loading dialog */
    private static List<Dialog> shownDialogs() {
        // ShadowDialog keeps every dialog shown since the test began, including dismissed ones. A
        // size taken from this list therefore counts showings, not dialogs still open.
        return ShadowDialog.getShownDialogs().stream().filter(d -> !(d instanceof LoadingDialog)).collect(Collectors.toList());
    }

    private static Dialog latestDialog() {
        // The last entry is the most recently shown update dialog. An empty list throws
        // IndexOutOfBoundsException, so a missing dialog fails the test instead of giving null.
        List<Dialog> dialogs = shownDialogs();
        return dialogs.get(dialogs.size() - 1);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void startsOnLauncherActivityWithHomeTabChecked() throws Exception {
        assertTrue(app instanceof AppApplication);
        // The launcher intent comes from the manifest, so this fails if the launcher entry points
        // at any class other than MainActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        // Built from the launcher intent itself, so startup goes through the same path as a launch
        // from the home screen.
        Activity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        assertTrue(((android.widget.RadioButton) activity.findViewById(R.id.rb_home)).isChecked());
    }

    @Test
    public void routeReachesItsTargetWithExtras() {
        // Navigates by route path with one extra. The started intent must name MainActivity and
        // carry the extra unchanged.
        ActivityToActivity.toActivity("/app/main/activity", Collections.singletonMap("navigateTo", "vip"));

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("vip", started.getStringExtra("navigateTo"));
        // Fragment routes resolve through the same utility, so the DoingFragment path must produce
        // a DoingFragment instance.
        assertTrue(ARouterUtils.getFragment("/main/DoingFragment") instanceof DoingFragment);
    }

    @Test
    public void unknownRouteIsReportedNotThrown() {
        // An unregistered path gives null rather than throwing.
        assertNull(ARouterUtils.getFragment("/no/such/route"));

        // Takes the first ARouter log entry, so any earlier log under that tag in this test would
        // move the entry being checked.
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("ARouter").get(0);
        assertEquals(Log.WARN, item.type);
        assertTrue(item.msg.contains("/no/such/route"));
    }

    @Test
    public void newerReleaseIsOfferedAndItsFileDownloaded() {
        permitStorage();
        start();

        // With only the seeded releases, the offered version is 1.2.0 and the bottom label is the
        // optional-update text, not the skip text checked in skippedVersionIsNotOfferedAgain.
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(text(dialog, R.id.app_info_update_tv).contains("1.2.0"));
        assertEquals("下次再说", text(dialog, R.id.app_info_update_bottn_tv));

        dialog.findViewById(R.id.app_info_update_bottn_rl).performClick();
        // The expected file name is the last segment of the release url, placed in the app's
        // external Downloads directory. waitUntil polls until the file exists.
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "xrkmm-1.2.0.apk");
        Host.waitUntil(apk::exists);
        // Once the download has started, the dialog must already be dismissed.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dailyReminderShowsAtMostOnceIn24Hours() {
        permitStorage();
        start();
        // The first start shows exactly one update dialog.
        assertEquals(1, shownDialogs().size());

        start();

        // The second start within 24 hours adds none. The count stays 1 only because the first
        // dialog is still recorded.
        assertEquals(1, shownDialogs().size());
    }

    @Test
    public void forcedUpdateHasNoCloseAndSwallowsBack() {
        // Adds a type-1 release, 1.3.0, which is newer than the seeded 1.2.0.
        release("1.3.0", 1);
        permitStorage();
        start();

        Dialog dialog = latestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.app_info_update_close).getVisibility());
        // Both halves of the back press are sent, because a dialog acts on back at key up. The
        // forced dialog must survive the full press.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void skippedVersionIsNotOfferedAgain() {
        // Type 3 changes the bottom label to the skip text.
        release("1.3.0", 3);
        permitStorage();
        start();
        Dialog dialog = latestDialog();
        assertEquals("跳过该版本", text(dialog, R.id.app_info_update_bottn_tv));

        // The skip is applied by tapping the label text itself. The next start must then add no
        // dialog, leaving only the one from the first start.
        dialog.findViewById(R.id.app_info_update_bottn_tv).performClick();
        start();

        assertEquals(1, shownDialogs().size());
    }

    @Test
    public void upToDateAppShowsNoUpdate() {
        // Removes the entry at position 1 of releases. The test relies on that entry being the
        // only release newer than the app, so no dialog follows.
        backend.table("releases").remove(1);
        permitStorage();
        start();

        assertTrue(shownDialogs().isEmpty());
    }

    @Test
    public void errorReplyShowsItsMessageInsteadOfAnUpdate() {
        // The version route answers a failure with code 50001. The app must toast the reply's own
        // message and offer no update.
        backend.register("/app/resource/version", request -> Reply.fail(50001, "版本服务维护中"));
        permitStorage();
        start();

        assertTrue(shownDialogs().isEmpty());
        assertEquals("版本服务维护中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backendDownShowsTheFailure() {
        // With the backend down, no update dialog appears and at least one toast is shown. Its
        // text is not fixed by this test.
        backend.setDown(true);
        permitStorage();
        start();

        assertTrue(shownDialogs().isEmpty());
        assertTrue(ShadowToast.shownToastCount() > 0);
    }

    @Test
    public void resumedUserIsRefreshedAndVipTabFollowsIdentity() {
        // Three logins, each with a fresh start. The VIP tab is visible for token-wang and
        // token-zhang and gone for token-li, so its visibility follows the user refreshed from the
        // backend, not the previous launch.
        Host.login("token-wang");
        MainActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rb_vip).getVisibility());
        // The refreshed user is saved locally and also handed to the customer-service SDK, whose
        // user id must equal the saved id 100001.
        assertEquals("王小明", UserInfoUtils.getUser().getName());
        assertEquals("100001", Unicorn.getUserInfo().userId);

        Host.login("token-li");
        activity = start();
        assertEquals(View.GONE, activity.findViewById(R.id.rb_vip).getVisibility());

        Host.login("token-zhang");
        activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rb_vip).getVisibility());
    }

    @Test
    public void cancelledAccountIsSentToLogin() {
        // Marks the token-li seed row as cancelled before logging in. Starting must then open
        // LoginActivity.
        Backend.find(backend.table("users"), "token", "token-li").addProperty("isCancel", 1);
        Host.login("token-li");
        start();

        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void runningActivityShowsItsIconThatOpensItsPage() {
        MainActivity activity = start();
        View icon = activity.findViewById(R.id.doing_img);
        assertEquals(View.VISIBLE, icon.getVisibility());

        icon.performClick();

        Intent web = shadowOf(app).getNextStartedActivity();
        // The icon opens a web screen whose URL extra is the backend's base url followed by the
        // running activity's page path.
        assertEquals(backend.url() + "/files/new-year.html", web.getStringExtra("URL"));
    }

    @Test
    public void noRunningActivityKeepsTheIconHidden() {
        // Removing the entry at position 1 of activities leaves no running activity, so the icon
        // stays gone.
        backend.table("activities").remove(1);
        MainActivity activity = start();

        assertEquals(View.GONE, activity.findViewById(R.id.doing_img).getVisibility());
    }

    @Test
    public void logoutShowsHomeAndHidesVip() {
        Host.login("token-wang");
        // Starts on the purchased tab, so the checks after logout show that the screen switched
        // back to home.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("navigateTo", "purchased")).setup();
        Host.settle();
        MainActivity activity = controller.get();

        // The activity reacts to the DropOut event on the default EventBus. settle is called
        // before the tab state is checked.
        EventBus.getDefault().post(new LoginEvent.DropOut());
        Host.settle();

        assertTrue(((android.widget.RadioButton) activity.findViewById(R.id.rb_home)).isChecked());
        assertEquals(View.GONE, activity.findViewById(R.id.rb_vip).getVisibility());
    }

    @Test
    public void logoutAnswerWithoutCookieDoesNotCrash() {
        // The logout route answers success with a null body. crashesDuring collects any throwable
        // raised in the block, so a crash shows up as a non-empty list rather than aborting the
        // test.
        backend.register("/api/user/logout", request -> Reply.ok(null));
        List<Throwable> crashes = Host.crashesDuring(() -> {
            start();

            EventBus.getDefault().post(new LoginEvent.DropOut());
            Host.settle();
        });

        assertEquals(Collections.emptyList(), crashes);
    }

    @Test
    public void firstBackAsksForASecond() {
        MainActivity activity = start();

        // onKeyDown is called directly with a single back press. The first press only toasts the
        // press-again text and must not finish the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
