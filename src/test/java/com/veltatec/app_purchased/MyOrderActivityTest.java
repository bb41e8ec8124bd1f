/*
 * Robolectric tests of the order screen, whose pager holds course, group, physical and exchange
 * tabs at pages 0 to 3. The exchange extra is a tab title and picks the page shown first. open
 * logs a seed user in, starts the activity and settles. tab and list find a tab's fragment and its
 * RecyclerView, and tapRow taps a row and returns the URL the next screen receives. The group test
 * walks the status filters and checks that each keeps its own rows and paging, including a page
 * whose reply arrives after the filter changed.
 */
package com.veltatec.app_purchased;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.veltatec.app_login.LoginActivity;
import com.veltatec.app_purchased.mvp.ui.CourseOrderFragment;
import com.veltatec.app_purchased.mvp.ui.ExchangeOrderFragment;
import com.veltatec.app_purchased.mvp.ui.GroupOrderFragment;
import com.veltatec.app_purchased.mvp.ui.MyOrderActivity;
import com.veltatec.app_purchased.mvp.ui.PhysicalOrderFragment;
import com.veltatec.base.widget.NoScrollViewPager;
import com.veltatec.base.widget.pulltorefresh.OnPullRefreshListener;
import com.veltatec.xrkmm.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import backend.Reply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    private Backend backend;
    private Application app;

    @Before
    public void setUp() {
        backend = Host.backend();
        app = RuntimeEnvironment.getApplication();
    }

    private MyOrderActivity open(String token, String exchange) {
        // Login happens before the activity is built, so the first order requests already carry
        // the token.
        Host.login(token);
        Intent intent = new Intent(app, MyOrderActivity.class).putExtra("exchange", exchange);
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
        Host.settle();
        return orders;
    }

    private static Fragment tab(MyOrderActivity orders, Class<? extends Fragment> tab) {
        // Looks only at fragments already attached to the support fragment manager. A tab the
        // pager has not created cannot be found.
        for (Fragment fragment : orders.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment;
            }
        }
        // Fails with the missing fragment's class name.
        throw new AssertionError(tab.getSimpleName());
    }

    private static RecyclerView list(MyOrderActivity orders, Class<? extends Fragment> tab) {
        View view = tab(orders, tab).getView();
        RecyclerView list = view.findViewById(R.id.recycle_view);
        // Tries recycle_view first and falls back to group_list_rc, so the helper works for
        // fragments laid out with either id.
        return list != null ? list : view.findViewById(R.id.group_list_rc);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps a row and gives the URL the web view is started with. */
    private String tapRow(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for rows not laid out, so only positions
        // on screen can be tapped.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity().getStringExtra("URL");
    }

    @Test
    public void courseTabListsTheUsersCourseOrdersAndOpensOne() {
        MyOrderActivity orders = open("token-wang", "课程订单");
        RecyclerView list = list(orders, CourseOrderFragment.class);

        assertEquals(0, ((NoScrollViewPager) orders.findViewById(R.id.vp_content)).getCurrentItem());
        // token-wang has three course orders in the seed data.
        assertEquals(3, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("课程订单", text(row, R.id.purchased_count_order_tv));
        assertEquals("职场写作训练营", text(row, R.id.purtchased_course_tv));
        assertEquals("￥99.00", text(row, R.id.purchased_moeny_tv));
        // The summary joins the item count and the paid amount: 1 item at 99.00.
        assertEquals("共1件 实付：￥99.00", text(row, R.id.purchased_count_money_tv));
        assertEquals("购买成功", text(row, R.id.purchased_statusmsg_tv));
        // A successful purchase is drawn in #FEC938. The refund row checked in the group test is
        // drawn in #DD2727.
        assertEquals(Color.parseColor("#FEC938"), ((TextView) row.findViewById(R.id.purchased_statusmsg_tv)).getCurrentTextColor());
        // Course orders open with type=channel. Physical orders use type=matter and exchange
        // orders use type=product.
        assertEquals(backend.url() + "/order/880001?type=channel", tapRow(list, 0));
    }

    @Test
    public void groupTabsStatusTabsFilterEachKeepsItsRowsAndAllPages() {
        MyOrderActivity orders = open("token-wang", "拼团订单");
        RecyclerView list = list(orders, GroupOrderFragment.class);
        ViewGroup statuses = orders.findViewById(R.id.group_list_ll);
        GroupOrderFragment group = (GroupOrderFragment) tab(orders, GroupOrderFragment.class);

        assertEquals(1, ((NoScrollViewPager) orders.findViewById(R.id.vp_content)).getCurrentItem());
        // The all filter, child 0 of group_list_ll, shows 10 rows on its first page.
        assertEquals(10, list.getAdapter().getItemCount());
        // The status children used here give these counts: child 1 gives 4 rows, child 3 gives 6,
        // and child 2 gives 2 rows, the first of them a refund.
        statuses.getChildAt(1).performClick();
        Host.waitUntil(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("待成团", text(list.getChildAt(0), R.id.purchased_statusmsg_tv));
        statuses.getChildAt(3).performClick();
        Host.waitUntil(() -> list.getAdapter().getItemCount() == 6);
        statuses.getChildAt(2).performClick();
        Host.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        View row = list.getChildAt(0);
        assertEquals("拼团退款", text(row, R.id.purchased_statusmsg_tv));
        assertEquals(Color.parseColor("#DD2727"), ((TextView) row.findViewById(R.id.purchased_statusmsg_tv)).getCurrentTextColor());
        assertEquals(backend.url() + "/order/880006?type=channel", tapRow(list, 0));
        // The refund filter has no further rows, so loading more leaves the count at 2.
        group.onLoadMore();
        Host.settle();
        assertEquals(2, list.getAdapter().getItemCount());

        // Back to 全部: its first page from the cache, then its own next page, then pulled down afresh
        statuses.getChildAt(0).performClick();
        // There is no wait after the click, so the 10 rows must be in the list at once.
        assertEquals(10, list.getAdapter().getItemCount());
        group.onLoadMore();
        // The all filter's next page adds 2 rows for 12.
        Host.waitUntil(() -> list.getAdapter().getItemCount() == 12);
        group.onRefresh();
        Host.settle();
        // Pulling down replaces the list with the first page, back to 10.
        assertEquals(10, list.getAdapter().getItemCount());

        // A page still on its way when the tab changes goes to the tab it was asked for
        group.onLoadMore();
        // The filter changes before the load-more reply arrives. After settling, filter 1 shows
        // only its own 4 rows, and the late page must have gone to the all filter, which shows 12
        // when selected.
        statuses.getChildAt(1).performClick();
        Host.settle();
        assertEquals(4, list.getAdapter().getItemCount());
        statuses.getChildAt(0).performClick();
        assertEquals(12, list.getAdapter().getItemCount());
        // Scrolled while a pull-down is on its way: no row of the cleared list is bound
        shadowOf(Looper.getMainLooper()).idle();
        group.onRefresh();
        // A large scroll while the refresh is pending forces a layout pass. After settling, the
        // list must hold the fresh first page of 10.
        list.scrollBy(0, 3000);
        Host.settle();
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void physicalTabListsMatterOrdersOpensOneAndPullDownReloads() {
        MyOrderActivity orders = open("token-wang", "实物订单");
        RecyclerView list = list(orders, PhysicalOrderFragment.class);

        // token-wang has three physical orders.
        assertEquals(2, ((NoScrollViewPager) orders.findViewById(R.id.vp_content)).getCurrentItem());
        assertEquals(3, list.getAdapter().getItemCount());
        View row = list.getChildAt(1);
        assertEquals("实物订单", text(row, R.id.purchased_count_order_tv));
        // The second row has a count of 3. It shows as x3 and in the summary with 25.80 paid in
        // total.
        assertEquals("x3", text(row, R.id.purchased_count_tv));
        assertEquals("共3件 实付：￥25.80", text(row, R.id.purchased_count_money_tv));
        assertEquals(backend.url() + "/order/880003?type=matter", tapRow(list, 0));
        ((OnPullRefreshListener) tab(orders, PhysicalOrderFragment.class)).onRefresh();
        // The fragment is its own pull listener. The refresh reloads the same three rows instead
        // of appending to them.
        Host.settle();
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void exchangeTabShowsCoinPricesAndOpensAnOrder() {
        MyOrderActivity orders = open("token-wang", "兑换订单");
        RecyclerView list = list(orders, ExchangeOrderFragment.class);

        assertEquals(3, ((NoScrollViewPager) orders.findViewById(R.id.vp_content)).getCurrentItem());
        assertEquals(3, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("兑换订单", text(row, R.id.purchased_count_order_tv));
        // Exchange prices are in k with no currency sign: 300 shows as k300.
        assertEquals("k300", text(row, R.id.purchased_moeny_tv));
        assertEquals("共1件 实付：k300", text(row, R.id.purchased_count_money_tv));
        assertEquals(backend.url() + "/order/880002?type=product", tapRow(list, 0));
    }

    @Test
    public void userWithoutOrdersSeesTheEmptyViewButAnErrorReplyShowsNone() {
        MyOrderActivity none = open("token-zhang", "课程订单");
        // token-zhang has no orders. The course tab shows its empty view, and the group tab, also
        // created, has no rows.
        assertEquals(View.VISIBLE, tab(none, CourseOrderFragment.class).getView().findViewById(R.id.base_empty_tv).getVisibility());
        assertEquals(0, list(none, GroupOrderFragment.class).getAdapter().getItemCount());

        // The registered failure applies to every order list request that follows in this test.
        backend.register("/app/order/list", request -> Reply.fail(50001, "系统繁忙"));
        MyOrderActivity failed = open("token-wang", "实物订单");
        assertEquals(0, list(failed, PhysicalOrderFragment.class).getAdapter().getItemCount());
        // An error reply leaves the list empty but does not show the empty view, and the most
        // recent dialog must not be left showing.
        assertEquals(View.GONE, tab(failed, PhysicalOrderFragment.class).getView().findViewById(R.id.base_empty_tv).getVisibility());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loggedOutUserIsSentToLogin() {
        Intent intent = new Intent(app, MyOrderActivity.class).putExtra("exchange", "课程订单");
        // No login here, so starting the screen must lead to LoginActivity.
        Robolectric.buildActivity(MyOrderActivity.class, intent).setup();
        Host.settle();

        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
