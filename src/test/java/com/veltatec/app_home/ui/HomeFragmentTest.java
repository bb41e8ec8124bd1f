/*
 * Robolectric tests that launch MainActivity, find HomeFragment by its route tag and drive the
 * home list against the test Backend. They cover the banner, the subject row, columns added four
 * at a time, sale-state rows, locale formatting, and replies that are malformed or fail. Small
 * helpers read the RecyclerView's laid-out children and the next started Intent, so a row must be
 * laid out to be found. Tests that change the backend edit tables or register handlers before
 * start, and backend.reset separates scenarios within one test. Each load is followed by
 * Host.settle or Host.waitUntil before asserting.
 */
package com.veltatec.app_home.ui;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veltatec.app_home.R;
import com.veltatec.app_mian.MainActivity;
import com.veltatec.base.superadapter.SuperAdapter;
import com.veltatec.xrkmm.Host;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import backend.Backend;
import backend.Reply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * The first four column titles of a fresh load; refresh and the malformed-data scenarios must
     * come back to exactly this list.
     */
    private static final List<String> FIRST_BATCH = Arrays.asList("限时抢购", "精选好课", "职场提升", "亲子教育");

    private Backend backend;
    private Application app;
    private MainActivity activity;
    private HomeFragment home;

    @Before
    public void setUp() {
        backend = Host.backend();
        app = RuntimeEnvironment.getApplication();
    }

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Found by its route path tag; a fragment of another type under this tag makes the cast
        // throw.
        home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("/home/HomeFragment");
        Host.settle();
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.home_coures_list_rc);
    }

    /** The column titles the list shows, in order */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list().getChildCount(); i++) {
            TextView title = list().getChildAt(i).findViewById(R.id.title_tv);
            // Rows without title_tv are skipped, so only column headers are counted.
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** The list row of the course with this name */
    private View row(String name) {
        for (int i = 0; i < list().getChildCount(); i++) {
            TextView title = list().getChildAt(i).findViewById(R.id.home_couse_title_tv);
            if (title != null && title.getText().toString().equals(name)) {
                return list().getChildAt(i);
            }
        }
        // A missing row fails here with its name instead of with a null pointer later.
        throw new AssertionError("No row " + name);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private String nextUrl() {
        // Robolectric removes the Intent it returns, so each call reads the next one in tap order.
        return shadowOf(app).getNextStartedActivity().getStringExtra("URL");
    }

    private boolean hasFooter() {
        return ((SuperAdapter) list().getAdapter()).hasFooterView();
    }

    @Test
    public void homeTabShowsBannerSubjectsAndFirstFourColumns() {
        start();

        assertEquals(3, ((Banner) activity.findViewById(R.id.home_banner)).getRealCount());
        LinearLayout subjects = activity.findViewById(R.id.classification_ll);
        // Five subject entries; each entry's second child is its label.
        assertEquals(5, subjects.getChildCount());
        assertEquals("职场", ((TextView) ((ViewGroup) subjects.getChildAt(0)).getChildAt(1)).getText().toString());
        assertEquals(FIRST_BATCH, titles());
        // Column 1 is a list of 4 rows, column 2 (style 2) one grid row of 4 cells
        List<String> firstColumn = new ArrayList<>();
        // Child 0 is the first column's header, so children 1 to 4 are its rows.
        for (int i = 1; i <= 4; i++) {
            firstColumn.add(text(list().getChildAt(i), R.id.home_couse_title_tv));
        }
        assertEquals(Arrays.asList("Python 零基础入门", "Excel 高效办公入门", "PPT 设计入门", "思维导图入门"), firstColumn);
        // Child 6 comes after header 0, rows 1 to 4 and the second header at 5; its grid layout
        // holds 2 children.
        LinearLayout grid = list().getChildAt(6).findViewById(R.id.home_grid_ll);
        assertEquals(2, grid.getChildCount());
        // Four columns are not the end, so there is no footer yet.
        assertFalse(hasFooter());
    }

    @Test
    public void tapsOpenBannerSubjectCourseColumnAndSearch() {
        start();

        Banner banner = activity.findViewById(R.id.home_banner);
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child; the holder for the
        // current page is clicked.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        pages.findViewHolderForAdapterPosition(banner.getCurrentItem()).itemView.performClick();
        assertEquals(backend.url() + "/files/spring-sale.html", nextUrl());

        ((LinearLayout) activity.findViewById(R.id.classification_ll)).getChildAt(2).performClick();
        // Subject entry 2 opens /subject/203.
        assertEquals(backend.url() + "/subject/203", nextUrl());
        activity.findViewById(R.id.home_btn_img_2).performClick();
        assertEquals(backend.url() + "/subject/302", nextUrl());

        row("思维导图入门").performClick();
        assertEquals(backend.url() + "/c/104", nextUrl());
        // In the grid of child 6, the first child of the second cell opens /c/203.
        LinearLayout grid = list().getChildAt(6).findViewById(R.id.home_grid_ll);
        ((ViewGroup) grid.getChildAt(1)).getChildAt(0).performClick();
        assertEquals(backend.url() + "/c/203", nextUrl());

        // The header's title bar opens ColumnMoreActivity with that column's id and title.
        list().getChildAt(0).findViewById(R.id.home_title_ll).performClick();
        Intent column = shadowOf(app).getNextStartedActivity();
        assertEquals(ColumnMoreActivity.class.getName(), column.getComponent().getClassName());
        assertEquals("1", column.getStringExtra("id"));
        assertEquals("限时抢购", column.getStringExtra("title"));

        activity.findViewById(R.id.search_rl).performClick();
        Host.settle();
        assertEquals(SearchActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pullUpAddsFourColumnsAtATimeThenTheFooterAndPullDownStartsOver() {
        start();

        home.onLoadMore();
        // Titles grow from 4 to 8, then to 10; waitUntil holds until each batch is laid out.
        Host.waitUntil(() -> titles().size() == 8);
        assertFalse(hasFooter());
        home.onLoadMore();
        Host.waitUntil(() -> titles().size() == 10);
        // The third batch held only 2 columns, and the footer is now shown.
        assertTrue(hasFooter());
        assertEquals("新课上线", titles().get(9));
        // Past the end: nothing more is added and the footer stays single
        home.onLoadMore();
        Host.settle();
        assertEquals(10, titles().size());
        // 10 titles, 19 list rows of 4 at most per column, 3 grid rows, the footer
        assertEquals(33, list().getAdapter().getItemCount());

        // Pull-down goes back to the first four columns and removes the footer.
        home.onRefresh();
        Host.settle();
        assertEquals(FIRST_BATCH, titles());
        assertFalse(hasFooter());
    }

    @Test
    public void rowsShowTheirOwnSaleStateAfterTheListRedraws() {
        start();
        // Eight columns are loaded so that the rows checked below are present.
        home.onLoadMore();
        Host.waitUntil(() -> titles().size() == 8);

        View running = row("Python 零基础入门");
        // A running sale shows 去抢购, the countdown and 65% remaining.
        assertEquals("去抢购", text(running, R.id.home_list_doing_tv));
        assertTrue(shown(running, R.id.home_couse_countdown_rl));
        assertEquals("剩余65%", text(running, R.id.home_courselist_last_tv));
        View notStarted = row("Excel 高效办公入门");
        assertEquals("未开始", text(notStarted, R.id.home_list_doing_tv));
        // Only the prefix is fixed; minutes and seconds depend on when the test runs.
        assertTrue(text(notStarted, R.id.home_couse_countdown_tv).startsWith("距开始 0天02:"));
        View soldOut = row("PPT 设计入门");
        assertEquals("已售罄", text(soldOut, R.id.home_list_doing_tv));
        // A sold-out course hides the countdown.
        assertFalse(shown(soldOut, R.id.home_couse_countdown_rl));
        View ended = row("思维导图入门");
        assertEquals("已结束", text(ended, R.id.home_list_doing_tv));
        // An ended sale hides the progress bar, the remaining label and the label scroller.
        assertFalse(shown(ended, R.id.home_courselist_progressbar));
        assertFalse(shown(ended, R.id.home_courselist_last_tv));
        assertFalse(shown(ended, R.id.home_list_labelProfileList_hs));
        View group = row("Word 排版入门");
        assertEquals("5人团", text(group, R.id.home_list_doing_tv));
        // Prices show two decimals.
        assertEquals("￥19.90", text(group, R.id.home_cours_money_tv));
        View plain = row("高效会议的秘密");
        // A course with no sale shows no badge, bar or mask; recycled views must not keep another
        // row's state.
        assertFalse(shown(plain, R.id.home_list_doing_rl));
        assertFalse(shown(plain, R.id.home_courselist_progressbar));
        assertNull(((ImageView) plain.findViewById(R.id.course_list_mask_img)).getDrawable());
        assertEquals("￥159.00", text(row("职场情商课"), R.id.home_cours_money_tv));
    }

    /** Global layout listeners the window holds */
    private int layoutListeners() {
        // Reads ViewTreeObserver's private listener list by reflection; a null list counts as 0.
        Object listeners = ReflectionHelpers.getField(activity.getWindow().getDecorView().getViewTreeObserver(), "mOnGlobalLayoutListeners");
        return listeners == null ? 0 : ReflectionHelpers.<Integer>callInstanceMethod(listeners, "size");
    }

    @Test
    public void rowsBindUnderACommaLocaleAndRedrawsAddNoLayoutListeners() {
        Locale locale = Locale.getDefault();
        // The rows are bound under a German locale, where decimals use a comma; the default is
        // restored in finally.
        Locale.setDefault(Locale.GERMANY);
        try {
            start();
            assertEquals("剩余65%", text(row("Python 零基础入门"), R.id.home_courselist_last_tv));
        } finally {
            Locale.setDefault(locale);
        }
        int listeners = layoutListeners();
        // Three full rebinds, each waited out until no layout is pending; an unchanged count shows
        // that binding adds no global layout listener.
        for (int i = 0; i < 3; i++) {
            list().getAdapter().notifyDataSetChanged();
            Host.waitUntil(() -> !list().isLayoutRequested());
        }
        assertEquals(listeners, layoutListeners());
    }

    @Test
    public void columnsStillLoadWithOneSquareNoSubjectMapOrAGroupWithoutCourses() {
        JsonArray subjects = backend.table("subjects");
        // Dropping the last subject must not stop the columns from loading.
        subjects.remove(subjects.size() - 1);
        start();
        assertEquals(FIRST_BATCH, titles());

        backend.reset();
        // An index reply with only banners and columns, and no subject map.
        backend.register("/app/index/getIndexData", request -> {
            JsonObject data = new JsonObject();
            data.add("bannerList", backend.table("banners"));
            data.add("columnInfoList", backend.table("columns"));
            return Reply.ok(data);
        });
        start();
        assertEquals(FIRST_BATCH, titles());

        backend.reset();
        // JsonParser.parseString is lenient, so unquoted keys and single quotes parse; of the four
        // groups only the second has a course, and only its column, 精选好课, is shown.
        JsonElement groups = JsonParser.parseString("{courseList:[{courseList:null},{courseList:[{columnInfoId:2,businessId:9,"
                + "businessName:'课'}]},{courseList:[]},{courseList:[]}]}");
        backend.register("/app/index/getColumnCourse", request -> Reply.ok(groups));
        start();
        assertEquals(Arrays.asList("精选好课"), titles());

        // A failed home page leaves no columns; pulling up then asks for none
        backend.register("/app/index/getIndexData", request -> Reply.fail(50001, "首页维护中"));
        // The failing index handler stays registered for the remaining steps.
        start();
        home.onLoadMore();
        Host.settle();
        assertTrue(titles().isEmpty());
    }

    @Test
    public void errorReplyLeavesTheListEmptyAndStopsLoading() {
        // Registered before start, so the first index request fails.
        backend.register("/app/index/getIndexData", request -> Reply.fail(50001, "首页维护中"));
        start();

        // Nothing is bound: no list items and no subject entries.
        assertEquals(0, list().getAdapter().getItemCount());
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.classification_ll)).getChildCount());
        // Any loading dialog that was shown has been closed.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }
}
