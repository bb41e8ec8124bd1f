/*
 * Robolectric tests of MainActivity's VIP tab against the Backend stub from Host. openVip logs in
 * through Host, builds the activity, selects the VIP radio button and clears the startup
 * permission Intent. click returns the next started Intent, and pullDown drives the
 * pull-to-refresh layout with raw touch events. Some tests edit rows of the stub's memberPages and
 * memberAwards tables, found by userId, and then pull down so the next reply carries the change.
 * Others switch the backend down or register a failing reply before opening.
 */
package com.veltatec.app_vip;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.veltatec.app_mian.MainActivity;
import com.veltatec.xrkmm.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import backend.Backend;
import backend.Reply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VipFragmentTest {

    /**
     * Shared stub; tests read url() from it for expected links and mutate its tables between
     * loads.
     */
    private Backend backend;
    /**
     * Built by openVip; each helper below reads views from it.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        backend = Host.backend();
    }

    /** The member logs in, opens MainActivity and checks the VIP tab. */
    private void openVip(String token) {
        // Must come before the activity is built, because the tab's first load uses the logged-in
        // token.
        Host.login(token);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();
        // The VIP tab button lives in the main module, so its id comes from that module's R.
        activity.findViewById(com.veltatec.app_mian.R.id.rb_vip).performClick();
        Host.settle();
        // The storage permission request of MainActivity's start
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A click, then the main looper runs so the next click is not debounced. */
    private Intent click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private void pullDown() {
        View layout = activity.findViewById(R.id.vip_ptrl_list);
        // One timestamp serves as both down time and event time for every event in the gesture.
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y=40 and moves through 70, 150, 250 and 350, a 310-pixel drag
        // downward at a fixed x of 100. The order DOWN, MOVEs, UP is needed for the layout to
        // treat it as a pull rather than a tap.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 40, 0));
        for (float y : new float[]{70, 150, 250, 350}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 350, 0));
    }

    @Test
    public void memberSeesTheirFiguresAndEachTargetOpensItsPage() {
        openVip("token-wang");

        assertEquals("王小明", text(R.id.vip_name_tv));
        assertEquals(R.mipmap.vip_type_star, shadowOf(((ImageView) activity.findViewById(R.id.vip_fragment_icon_img)).getDrawable()).getCreatedFromResId());
        assertEquals("￥12860.50", text(R.id.vip_grand_total_money_tv));
        assertEquals("￥358.00", text(R.id.vip_timely_money_tv));
        assertEquals("￥924.70", text(R.id.vip_can_withdraw_money_tv));
        RadioGroup periods = activity.findViewById(R.id.vip_revenue_rg);
        // The tab only has as many period buttons as the reply has periods: three for this member
        // and four in vipMemberSeesTheVipBadgeAndOwnFigures. The first button starts checked.
        assertEquals(3, periods.getChildCount());
        assertTrue(((RadioButton) periods.getChildAt(0)).isChecked());
        assertEquals("3", text(R.id.vip_payment_order_money_tv));
        assertEquals("今日预估收益", text(R.id.vip_estimated_earnings_tag_tv));
        assertEquals("28", text(R.id.vip_visitor_today_tv));
        assertEquals("196", text(R.id.vip_seven_tv));
        ViewGroup rows = activity.findViewById(R.id.vip_fuwuguanli1);
        assertEquals(3, rows.getChildCount());
        // Service entries are laid out in rows; this member's third row holds a single entry.
        assertEquals(1, ((ViewGroup) rows.getChildAt(2)).getChildCount());
        assertEquals(3, ((ViewFlipper) activity.findViewById(R.id.view_flipper)).getChildCount());

        // The second entry of the first service row opens the invite page.
        assertEquals(backend.url() + "/files/vip/invite.html", click(((ViewGroup) rows.getChildAt(0)).getChildAt(1)).getStringExtra("URL"));
        assertEquals(backend.url() + "/files/vip/award-spring.html",
                click(activity.findViewById(R.id.vip_visitor_shopping_activity_award_rl)).getStringExtra("URL"));
        assertEquals(backend.url() + "/wallet", click(activity.findViewById(R.id.vip_can_withdraw_ll)).getStringExtra("URL"));
        assertEquals(backend.url() + "/profit", click(activity.findViewById(R.id.vip_estimated_earnings_tag_tv)).getStringExtra("URL"));
        assertEquals(backend.url() + "/visitor", click(activity.findViewById(R.id.vip_seven_days_ll)).getStringExtra("URL"));
        assertEquals(backend.url() + "/notice", click(activity.findViewById(R.id.vip_announcement_img)).getStringExtra("URL"));
        Intent started = click(activity.findViewById(R.id.vip_head_image));
        // Either a started PersonalCenterActivity or only an ARouter log line for its route
        // passes.
        assertTrue(started != null ? started.getComponent().getClassName().endsWith(".PersonalCenterActivity")
                : ShadowLog.getLogsForTag("ARouter").stream().anyMatch(log -> log.msg.contains("/purchased/PersonalCenterActivity")));
    }

    @Test
    public void vipMemberSeesTheVipBadgeAndOwnFigures() {
        openVip("token-zhang");

        assertEquals("张伟", text(R.id.vip_name_tv));
        assertEquals(R.mipmap.vip_type_vip, shadowOf(((ImageView) activity.findViewById(R.id.vip_fragment_icon_img)).getDrawable()).getCreatedFromResId());
        assertEquals("￥4689.00", text(R.id.vip_grand_total_money_tv));
        assertEquals(4, ((RadioGroup) activity.findViewById(R.id.vip_revenue_rg)).getChildCount());
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.vip_fuwuguanli1)).getChildCount());
    }

    @Test
    public void periodTapShowsThatPeriodsFigures() {
        openVip("token-wang");
        // The third button is the month period; its figures and labels are checked after the tap.
        RadioButton month = (RadioButton) ((RadioGroup) activity.findViewById(R.id.vip_revenue_rg)).getChildAt(2);

        month.performClick();

        assertTrue(month.isChecked());
        assertEquals("58", text(R.id.vip_payment_order_money_tv));
        assertEquals("￥1215.40", text(R.id.vip_estimated_earnings_money_tv));
        assertEquals("本月付款订单", text(R.id.vip_payment_order_tag_tv));
        assertEquals("本月预估收益", text(R.id.vip_estimated_earnings_tag_tv));
    }

    @Test
    public void pullDownReloadsWithoutPilingUpNotices() {
        openVip("token-wang");
        // Backend.find returns the stored row itself, so the property change shows up in the next
        // reply. A total of 1300000 then displays as ￥13000.00.
        JsonObject member = Backend.find(backend.table("memberPages"), "userId", "100001");
        member.addProperty("total", 1300000);
        JsonArray notices = Backend.find(backend.table("memberAwards"), "userId", "100001").getAsJsonArray("notifyList");
        // One notice is added to the three already there, and the flipper must end with four
        // children, not the old three plus four.
        notices.add("恭喜 孙** 获得推广新星奖");

        pullDown();
        // A period tap while the reply is on its way
        ((RadioGroup) activity.findViewById(R.id.vip_revenue_rg)).getChildAt(1).performClick();
        // The tap is answered at once from the figures already loaded (17 for the second period),
        // without waiting for the reply.
        assertEquals("17", text(R.id.vip_payment_order_money_tv));
        Host.settle();

        assertEquals("￥13000.00", text(R.id.vip_grand_total_money_tv));
        assertEquals(4, ((ViewFlipper) activity.findViewById(R.id.view_flipper)).getChildCount());
        // Once the reload lands, the figures return to the first period's value of 3.
        assertEquals("3", text(R.id.vip_payment_order_money_tv));
    }

    @Test
    public void replyWithoutPeriodsKeepsThePeriodTabsWorking() {
        openVip("token-wang");
        // The reply will carry an empty periods array.
        Backend.find(backend.table("memberPages"), "userId", "100001").add("periods", new JsonArray());

        pullDown();
        Host.settle();
        RadioButton week = (RadioButton) ((RadioGroup) activity.findViewById(R.id.vip_revenue_rg)).getChildAt(1);
        week.performClick();

        // The test expects the week tap to still show the second-period figures from the earlier
        // load, with its label.
        assertEquals("17", text(R.id.vip_payment_order_money_tv));
        assertEquals("本周付款订单", text(R.id.vip_payment_order_tag_tv));
    }

    @Test
    public void pullWhileBackendIsDownEndsLoadingAndTheNextPullLoads() {
        openVip("token-wang");
        ViewGroup layout = activity.findViewById(R.id.vip_ptrl_list);
        // While down, the backend fails every request, so the pull below ends in an error.
        backend.setDown(true);

        pullDown();
        Host.settle();

        // The loading dialog must be closed and the pull layout's first child hidden once the
        // failed load ends.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, layout.getChildAt(0).getVisibility());
        backend.setDown(false);
        // After coming back up, the changed total proves the second pull really loaded a new
        // reply.
        Backend.find(backend.table("memberPages"), "userId", "100001").addProperty("total", 1300000);
        pullDown();
        Host.settle();
        assertEquals("￥13000.00", text(R.id.vip_grand_total_money_tv));
    }

    @Test
    public void errorReplyLeavesFiguresEmptyAndEndsLoading() {
        // Only the page-data request fails; it is registered before openVip so the first load gets
        // it.
        backend.register("/app/member/memberPageData", request -> Reply.fail(50001, "会员服务维护中"));
        openVip("token-wang");

        assertEquals("", text(R.id.vip_grand_total_money_tv));
        assertEquals(0, ((RadioGroup) activity.findViewById(R.id.vip_revenue_rg)).getChildCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The three notices still show, so they come from a request other than the failed one.
        assertEquals(3, ((ViewFlipper) activity.findViewById(R.id.view_flipper)).getChildCount());
    }
}
