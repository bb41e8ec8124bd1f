/*
 * Robolectric tests that open ColumnMoreActivity for column 1, titled 限时抢购, against the test
 * Backend. They check its title, paging, row taps, number formatting under a German locale, and
 * failed or empty replies. Each launch or load-more is followed by Host.settle before anything is
 * asserted.
 */
package com.veltatec.app_home.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.veltatec.app_home.R;
import com.veltatec.base.superadapter.SuperAdapter;
import com.veltatec.xrkmm.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Locale;

import backend.Backend;
import backend.Reply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ColumnMoreActivityTest {

    @Test
    public void columnListPagesByTenUnderItsTitle() {
        Backend backend = Host.backend();
        // The activity takes the column id and title from these extras.
        Intent intent = new Intent().putExtra("id", "1").putExtra("title", "限时抢购");
        ColumnMoreActivity activity = Robolectric.buildActivity(ColumnMoreActivity.class, intent).setup().get();
        Host.settle();
        RecyclerView list = activity.findViewById(R.id.home_columu_more_rc);
        SuperAdapter adapter = (SuperAdapter) list.getAdapter();

        assertEquals("限时抢购", ((TextView) activity.findViewById(com.veltatec.baselib.R.id.action_bar_center_tv)).getText().toString());
        assertEquals(10, adapter.getItemCount());
        // Row 1 is the second course and opens /c/102 on the backend's base URL.
        list.getChildAt(1).performClick();
        assertEquals(backend.url() + "/c/102",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("URL"));
        activity.onLoadMore();
        Host.settle();
        // The second page holds 2 courses, so 10 + 2 = 12; the footer is expected only after a
        // third load-more.
        assertEquals(12, adapter.getItemCount());
        assertFalse(adapter.hasFooterView());
        activity.onLoadMore();
        Host.settle();
        assertTrue(adapter.hasFooterView());

    }

    @Test
    public void columnListBindsUnderACommaLocaleAndCopesWithFailedOrEmptyReplies() {
        Backend backend = Host.backend();
        Intent intent = new Intent().putExtra("id", "1").putExtra("title", "限时抢购");
        Locale locale = Locale.getDefault();
        // German formats decimals with a comma; the default is restored in finally so later tests
        // run under the usual locale.
        Locale.setDefault(Locale.GERMANY);
        ColumnMoreActivity activity;
        try {
            activity = Robolectric.buildActivity(ColumnMoreActivity.class, intent).setup().get();
            Host.settle();
        } finally {
            Locale.setDefault(locale);
        }
        RecyclerView list = activity.findViewById(R.id.home_columu_more_rc);
        SuperAdapter adapter = (SuperAdapter) list.getAdapter();
        // The first row's remaining-stock label must still read 65%.
        assertEquals("剩余65%", ((TextView) list.getChildAt(0).findViewById(R.id.home_courselist_last_tv)).getText().toString());

        // A failed page is asked for again by the next load-more
        backend.register("/app/index/getColumnCourse", request -> Reply.fail(50001, "栏目维护中"));
        activity.onLoadMore();
        Host.settle();
        // The toast carries the server's message.
        assertEquals("栏目维护中", ShadowToast.getTextOfLatestToast());
        // reset drops the failing handler, so the next load-more gets the second page again.
        backend.reset();
        activity.onLoadMore();
        Host.settle();
        assertEquals(12, adapter.getItemCount());

        // A reply without any course group shows the empty view
        backend.register("/app/index/getColumnCourse", request -> Reply.ok(JsonParser.parseString("{courseList:[]}")));
        ColumnMoreActivity empty = Robolectric.buildActivity(ColumnMoreActivity.class, intent).setup().get();
        Host.settle();
        ArrayList<View> found = new ArrayList<>();
        // The placeholder is found by its text anywhere in the window and must be visible.
        empty.getWindow().getDecorView().findViewsWithText(found, "暂无数据", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(found.stream().anyMatch(View::isShown));
    }
}
