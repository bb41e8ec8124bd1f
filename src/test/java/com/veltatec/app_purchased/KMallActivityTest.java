/*
 * Robolectric tests of the mall screen, which is opened with balance and beBalance extras. open
 * builds the activity with balances 1280 and 120 and settles. The first test logs in and checks
 * the balance labels, the first page of categories with their product tiles, and the URL or extra
 * each tap passes on. It then checks paging and the reload that follows a pause and resume. The
 * second test starts without a login and expects LoginActivity.
 */
package com.veltatec.app_purchased;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltatec.app_login.LoginActivity;
import com.veltatec.app_purchased.mvp.ui.KMallActivity;
import com.veltatec.xrkmm.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KMallActivityTest {

    private Backend backend;
    private Application app;

    @Before
    public void setUp() {
        backend = Host.backend();
        app = RuntimeEnvironment.getApplication();
    }

    private ActivityController<KMallActivity> open() {
        // Balances are int extras, shown with a k prefix: 1280 as k1280 and 120 as k120.
        Intent intent = new Intent(app, KMallActivity.class).putExtra("balance", 1280).putExtra("beBalance", 120);
        ActivityController<KMallActivity> mall = Robolectric.buildActivity(KMallActivity.class, intent).setup();
        Host.settle();
        return mall;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private Intent click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the next started intent, or null when the click opened nothing. A null result
        // makes the caller's getStringExtra throw.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void mallShowsTheBalancesPagesItsCategoriesAndOpensEachTarget() {
        Host.login("token-wang");
        ActivityController<KMallActivity> controller = open();
        KMallActivity mall = controller.get();
        RecyclerView list = mall.findViewById(R.id.kmall_rc_list);

        assertEquals("k1280", text(mall.findViewById(R.id.putchase_surplus_tv)));
        assertEquals("k120", text(mall.findViewById(R.id.putcased_soon_tv)));
        // The first page holds ten categories.
        assertEquals(10, list.getAdapter().getItemCount());
        ViewGroup first = list.getChildAt(0).findViewById(R.id.purchased_kmall_item_rl);
        assertEquals("文具好物", text(first.getChildAt(0)));
        // Four products, two to a row
        ViewGroup rows = (ViewGroup) first.getChildAt(1);
        assertEquals(2, rows.getChildCount());
        // In the second row, the second tile. Its third child is the price label.
        ViewGroup tile = (ViewGroup) ((ViewGroup) rows.getChildAt(1)).getChildAt(1);
        assertEquals("K5200", text(tile.getChildAt(2)));
        // Each tile opens a web page for its item under the backend url.
        assertEquals(backend.url() + "/item/7025", click(tile).getStringExtra("URL"));
        assertEquals(backend.url() + "/wallet/k", click(mall.findViewById(R.id.putchase_kmall_detail_rl)).getStringExtra("URL"));
        assertTrue(click(mall.findViewById(R.id.putchase_kmall_ll)).getStringExtra("URL").contains("/notice/"));
        // The exchange-orders row opens the order screen on the exchange tab by passing that tab's
        // title as the exchange extra.
        assertEquals("兑换订单", click(mall.findViewById(R.id.putchase_kmall_exchange_rl)).getStringExtra("exchange"));

        mall.onLoadMore();
        // onLoadMore fetches the next page, which adds one category for 11 in all.
        Host.waitUntil(() -> list.getAdapter().getItemCount() == 11);
        // Back from a page: the first page again, each category drawn once
        controller.pause().resume();
        // After the resume the list is back to the first page of 10. The first category's item
        // view must hold exactly two children, its title and one rows container, so nothing was
        // drawn twice.
        Host.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(2, ((ViewGroup) list.getChildAt(0).findViewById(R.id.purchased_kmall_item_rl)).getChildCount());
    }

    @Test
    public void loggedOutMallOpensLogin() {
        // No login is made in this test, so the start must hand off to LoginActivity.
        open();

        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
