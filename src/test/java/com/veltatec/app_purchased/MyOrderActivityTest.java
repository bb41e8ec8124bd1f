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

import java.text.SimpleDateFormat;
import java.util.Date;

import backend.Backend;
import backend.Reply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
        Host.login(token);
        Intent intent = new Intent(app, MyOrderActivity.class).putExtra("exchange", exchange);
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
        Host.settle();
        return orders;
    }

    private static RecyclerView list(MyOrderActivity orders, Class<? extends Fragment> tab) {
        for (Fragment fragment : orders.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                View view = fragment.getView();
                RecyclerView list = view.findViewById(R.id.recycle_view);
                return list != null ? list : view.findViewById(R.id.group_list_rc);
            }
        }
        throw new AssertionError(tab.getSimpleName());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps a row and gives the URL the web view is started with. */
    private String tapRow(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity().getStringExtra("URL");
    }

    @Test
    public void courseTabListsTheUsersCourseOrdersAndOpensOne() {
        MyOrderActivity orders = open("token-wang", "课程订单");
        RecyclerView list = list(orders, CourseOrderFragment.class);

        assertEquals(0, ((NoScrollViewPager) orders.findViewById(R.id.vp_content)).getCurrentItem());
        assertEquals(3, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("课程订单", text(row, R.id.purchased_count_order_tv));
        assertEquals("职场写作训练营", text(row, R.id.purtchased_course_tv));
        assertEquals("￥99.00", text(row, R.id.purchased_moeny_tv));
        assertEquals("共1件 实付：￥99.00", text(row, R.id.purchased_count_money_tv));
        assertEquals("购买成功", text(row, R.id.purchased_statusmsg_tv));
        assertEquals(Color.parseColor("#FEC938"), ((TextView) row.findViewById(R.id.purchased_statusmsg_tv)).getCurrentTextColor());
        assertEquals(backend.url() + "/order/880001?type=channel", tapRow(list, 0));
    }
}
