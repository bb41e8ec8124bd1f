/*
 * Robolectric tests that drive MainActivity's purchased tab against the Backend stub that Host
 * supplies. Each test either saves a user the way the login does or saves none, then opens
 * MainActivity, clicks the purchased radio button and looks up the fragment by its router path.
 * Helpers read the RecyclerView's rows by view id, tap headers after zeroing the click guard in
 * Utils, and return the next Intent the application recorded. After each step that sends a
 * request, tests call Host.settle or Host.waitUntil before asserting. A user must be saved before
 * open(), because open() builds the activity that shows it.
 */
package com.veltatec.app_purchased;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltatec.app_home.ui.ColumnMoreActivity;
import com.veltatec.app_login.LoginActivity;
import com.veltatec.app_mian.MainActivity;
import com.veltatec.app_purchased.mvp.ui.KMallActivity;
import com.veltatec.app_purchased.mvp.ui.PutchaseCourseActivity;
import com.veltatec.app_purchased.mvp.ui.PutchasedFragment;
import com.veltatec.base.bean.User;
import com.veltatec.base.superadapter.SuperAdapter;
import com.veltatec.base.utils.UserInfoUtils;
import com.veltatec.base.utils.Utils;
import com.veltatec.xrkmm.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import backend.Backend;
import backend.Reply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PutchasedFragmentTest {

    /**
     * Shared stub whose url() prefixes every expected web link; tests may register replies on it
     * before open().
     */
    private Backend backend;
    private Application app;
    /**
     * Set by open(); every view helper below reads from it, so they only work after open().
     */
    private MainActivity activity;
    /**
     * Fragment found in open(); tests call onLoadMore and onRefresh on it directly instead of
     * scrolling.
     */
    private PutchasedFragment tab;

    @Before
    public void setUp() {
        // Taken again before each test; errorReplyLeavesTheListEmptyAndEndsLoading registers its
        // failing reply on it before open(), so the tab's first load already gets the failure.
        backend = Host.backend();
        app = RuntimeEnvironment.getApplication();
    }

    /** The user as the login saves it */
    private static void login(String token, long id, String name) {
        User user = new User();
        user.setToken(token);
        user.setUser_id(id);
        user.setName(name);
        // The saved user only shows on a freshly built activity, so
        // walletShowsOnlyForUsersTheServerShowsItTo saves a second user and calls open() again.
        UserInfoUtils.saveUser(user);
    }

    private void open() {
        // setup() takes the activity through create, start and resume; the settle lets its startup
        // work finish before the tab button is clicked.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();
        activity.findViewById(com.veltatec.app_mian.R.id.rb_purchased).performClick();
        Host.settle();
        // If the tag were wrong, tab would be null and the direct onLoadMore and onRefresh calls
        // would throw NullPointerException.
        tab = (PutchasedFragment) activity.getSupportFragmentManager().findFragmentByTag("/purchased/PutchasedFragment");
        // The storage permission request of MainActivity's start
        shadowOf(app).clearNextStartedActivities();
    }

    private RecyclerView list() {
        // This R belongs to the purchased module, while the tab button above is looked up through
        // the main module's R.
        return activity.findViewById(R.id.putcased_rc_list);
    }

    /** The texts of the list's views with this id, in order */
    private List<String> texts(int id) {
        // Only children the RecyclerView has laid out are visited, and children without a view of
        // this id are skipped. For example, a header row followed by two course rows gives two
        // course titles for course_title and one header text for title_tv.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list().getChildCount(); i++) {
            TextView text = list().getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /**
     * Returns the whole child row, not the matched TextView, so callers can click it or search it
     * for other ids; the first exact match wins.
     */
    private View row(int id, String text) {
        for (int i = 0; i < list().getChildCount(); i++) {
            TextView view = list().getChildAt(i).findViewById(id);
            if (view != null && view.getText().toString().equals(text)) {
                return list().getChildAt(i);
            }
        }
        // Failing with the text that was looked for reports a missing row directly, instead of as
        // a later NullPointerException.
        throw new AssertionError("No row " + text);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Checks only the view's own flag, so a visible child inside a hidden parent still counts as
     * shown.
     */
    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** A tap on the tab's header, past its one-second guard against fast taps */
    private Intent tap(int id) throws Exception {
        // lastClickTime is static, hence setLong(null, 0). Without this reset, a second tap within
        // a second would be dropped and the returned Intent would be null.
        Field last = Utils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        return click(activity.findViewById(id));
    }

    private Intent click(View view) {
        // The main looper is idled so work posted by the click runs. Each call then takes one
        // Intent off the recorded queue, or null if nothing started.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private static boolean routeLogged(String path) {
        // Some routes only write an ARouter log line instead of starting an activity, so this log
        // check stands in for the Intent.
        return ShadowLog.getLogsForTag("ARouter").stream().anyMatch(log -> log.msg.contains(path));
    }

    @Test
    public void loggedInTabShowsOwnCoursesAndColumnsAndEachTapReachesItsTarget() throws Exception {
        login("token-wang", 100001, "王小明");
        open();

        assertEquals("王小明", text(R.id.putchased_user_name_tv));
        assertEquals("ID:100001", text(R.id.putchased_user_id_tv));
        assertEquals("K1280", text(R.id.k_mall_tv));
        assertFalse(shown(R.id.putcased_no_mask_rl));
        assertEquals(Arrays.asList("职场写作训练营", "亲子英语启蒙"), texts(R.id.course_title));
        assertEquals(Arrays.asList("已购课程", "限时抢购", "精选好课", "职场提升", "亲子教育"), texts(R.id.title_tv));

        tap(R.id.putchased_user_id_copy);
        // The header shows the id with an "ID:" prefix, but the clipboard gets the bare number.
        assertEquals("100001", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        Intent course = click(row(R.id.course_title, "职场写作训练营"));
        assertEquals(PutchaseCourseActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(3001L, course.getLongExtra("BusinessId", 0));
        assertEquals("职场写作训练营", course.getStringExtra("name"));
        assertEquals(backend.url() + "/c/101", click(row(R.id.home_couse_title_tv, "Python 零基础入门")).getStringExtra("URL"));
        // The course grid is the row right after its section header. indexOfChild gives the
        // header's position, +1 gives the grid row, and the first cell of its first inner group is
        // clicked.
        ViewGroup grid = list().getChildAt(list().indexOfChild(row(R.id.title_tv, "精选好课")) + 1).findViewById(R.id.pur_grid_list_ll);
        assertEquals(backend.url() + "/c/201", click(((ViewGroup) grid.getChildAt(0)).getChildAt(0)).getStringExtra("URL"));
        Intent column = click(row(R.id.title_tv, "职场提升"));
        assertEquals(ColumnMoreActivity.class.getName(), column.getComponent().getClassName());
        assertEquals("3", column.getStringExtra("id"));
        assertEquals("职场提升", column.getStringExtra("title"));
        assertTrue(click(row(R.id.title_tv, "已购课程").findViewById(R.id.title_class_guide_ll)).getStringExtra("URL").contains("/essay-list/"));

        Intent mall = tap(R.id.k_flower_mall_ll);
        assertEquals(KMallActivity.class.getName(), mall.getComponent().getClassName());
        // Both balances come from the same load that filled the K1280 header text, so 1280 here
        // matches it.
        assertEquals(1280, mall.getIntExtra("balance", 0));
        assertEquals(120, mall.getIntExtra("beBalance", 0));
        assertEquals(backend.url() + "/wallet", tap(R.id.putcased_my_money).getStringExtra("URL"));
        assertEquals("课程订单", tap(R.id.putcased_my_order).getStringExtra("exchange"));
        Intent centre = tap(R.id.putchased_avatar_img);
        // Either outcome is accepted: a started PersonalCenterActivity, or only the route path in
        // the ARouter log.
        assertTrue(centre != null ? centre.getComponent().getClassName().endsWith(".PersonalCenterActivity")
                : routeLogged("/purchased/PersonalCenterActivity"));
    }

    @Test
    public void loggedOutTabShowsLoginAndTheMaskAndSendsTapsToLogin() throws Exception {
        open();

        assertEquals("登录", text(R.id.putchased_user_name_tv));
        assertEquals(R.mipmap.default_avatar, shadowOf(((ImageView) activity.findViewById(R.id.putchased_avatar_img)).getDrawable()).getCreatedFromResId());
        assertFalse(shown(R.id.putchased_user_id_copy));
        assertTrue(shown(R.id.putcased_no_mask_rl));
        assertFalse(shown(R.id.putcased_my_money));
        // Logged out, the purchased-courses header is missing and the four column headers remain.
        assertEquals(Arrays.asList("限时抢购", "精选好课", "职场提升", "亲子教育"), texts(R.id.title_tv));
        for (int id : new int[]{R.id.putchased_user_name_tv, R.id.putchased_avatar_img, R.id.putcased_my_order}) {
            assertEquals(LoginActivity.class.getName(), tap(id).getComponent().getClassName());
        }
    }

    @Test
    public void pullUpPagesPurchasedCoursesThenColumnSectionsFourAtATime() {
        login("token-zhang", 100003, "张伟");
        open();
        // The first page holds ten purchased courses and only their header; no column sections are
        // loaded yet.
        assertEquals(10, texts(R.id.course_title).size());
        assertEquals(Arrays.asList("已购课程"), texts(R.id.title_tv));

        // Trace of the paging: the first pull-up adds one course (11), then columns arrive four at
        // a time (header count 1 → 5 → 9), then a last page of two (11). The footer only appears
        // after that short page.
        tab.onLoadMore();
        Host.waitUntil(() -> texts(R.id.course_title).size() == 11);
        assertEquals("瑜伽晨练课", texts(R.id.course_title).get(10));
        tab.onLoadMore();
        Host.waitUntil(() -> texts(R.id.title_tv).size() == 5);
        tab.onLoadMore();
        Host.waitUntil(() -> texts(R.id.title_tv).size() == 9);
        assertFalse(((SuperAdapter) list().getAdapter()).hasFooterView());
        tab.onLoadMore();
        Host.waitUntil(() -> texts(R.id.title_tv).size() == 11);
        assertEquals("新课上线", texts(R.id.title_tv).get(10));
        assertTrue(((SuperAdapter) list().getAdapter()).hasFooterView());

        // A refresh returns to the first page: ten courses, one header and no footer.
        tab.onRefresh();
        Host.settle();
        assertEquals(10, texts(R.id.course_title).size());
        assertEquals(1, texts(R.id.title_tv).size());
        assertFalse(((SuperAdapter) list().getAdapter()).hasFooterView());
    }

    @Test
    public void courseRowsShowTheirOwnSaleStateAfterPullDown() {
        login("token-wang", 100001, "王小明");
        open();
        // A locale that writes decimals with a comma (from here: the home tab has its own rows)
        Locale.setDefault(Locale.GERMANY);
        tab.onLoadMore();
        // Columns are loaded, refreshed away and loaded again, so the rows checked below are bound
        // on a second pass over reused views and must not keep state from earlier rows.
        Host.waitUntil(() -> texts(R.id.title_tv).size() == 9);
        tab.onRefresh();
        Host.waitUntil(() -> texts(R.id.title_tv).size() == 5);
        tab.onLoadMore();
        Host.waitUntil(() -> texts(R.id.title_tv).size() == 9);

        View ended = row(R.id.home_couse_title_tv, "思维导图入门");
        assertEquals("已结束", ((TextView) ended.findViewById(R.id.home_list_doing_tv)).getText().toString());
        assertEquals(View.GONE, ended.findViewById(R.id.home_courselist_progressbar).getVisibility());
        for (String plain : new String[]{"高效会议的秘密", "职场情商课", "日语五十音"}) {
            View row = row(R.id.home_couse_title_tv, plain);
            // The row name is passed as the assertion message, so a failure shows which course
            // kept a stale sale state.
            assertEquals(plain, View.GONE, row.findViewById(R.id.home_list_doing_rl).getVisibility());
            assertEquals(plain, View.GONE, row.findViewById(R.id.home_couse_countdown_rl).getVisibility());
            assertEquals(plain, null, ((ImageView) row.findViewById(R.id.course_list_mask_img)).getDrawable());
        }
        for (String untagged : new String[]{"高效会议的秘密", "日语五十音", "思维导图入门"}) {
            assertEquals(untagged, View.GONE, row(R.id.home_couse_title_tv, untagged).findViewById(R.id.home_list_labelProfileList_hs).getVisibility());
        }
        // This percentage is read while the German default locale set above is still in force.
        assertEquals("剩余65%", ((TextView) row(R.id.home_couse_title_tv, "Python 零基础入门").findViewById(R.id.home_courselist_last_tv)).getText().toString());
    }

    @Test
    public void walletShowsOnlyForUsersTheServerShowsItTo() {
        login("token-wang", 100001, "王小明");
        open();
        assertTrue(shown(R.id.putcased_my_money));

        login("token-li", 100002, "李丽");
        open();
        assertEquals("K350", text(R.id.k_mall_tv));
        assertFalse(shown(R.id.putcased_my_money));
    }

    @Test
    public void errorReplyLeavesTheListEmptyAndEndsLoading() {
        // Registered before open(), so the tab's very first load fails.
        backend.register("/app/purchased/loadInit", request -> Reply.fail(50001, "服务维护中"));
        login("token-wang", 100001, "王小明");
        open();

        // Nothing is added to the adapter, the K balance text stays empty, and no loading dialog
        // is left showing.
        assertEquals(0, list().getAdapter().getItemCount());
        assertEquals("", text(R.id.k_mall_tv));
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }
}
