/*
 * Drives the search screen under Robolectric against the Host backend. Each test types a keyword
 * and taps the action-bar button, then reads back three things: the titles of the laid-out result
 * rows, the adapter's item count and footer, and the history tag layout. Every helper looks its
 * view up again through the activity, so it always sees the current layout. Paging is driven by
 * calling onLoadMore and onRefresh directly rather than by scrolling, and Host.settle or
 * Host.waitUntil follows each action so replies are applied before anything is asserted.
 */
package com.veltatec.app_home.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltatec.app_home.R;
import com.veltatec.base.superadapter.SuperAdapter;
import com.veltatec.xrkmm.Host;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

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
public class SearchActivityTest {

    private Backend backend;
    private SearchActivity activity;

    @Before
    public void setUp() {
        // Kept so tests can read its url and switch its replies between steps.
        backend = Host.backend();
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Lets the work started while the screen is created finish before the first test step.
        Host.settle();
    }

    private void search(String keyword) {
        ((EditText) activity.findViewById(R.id.edit_query)).setText(keyword);
        activity.findViewById(com.veltatec.baselib.R.id.action_bar_right_tv).performClick();
        // Without this, names() would read rows from before the reply arrived.
        Host.settle();
    }

    private RecyclerView results() {
        return activity.findViewById(R.id.home_search_rc);
    }

    private SuperAdapter adapter() {
        return (SuperAdapter) results().getAdapter();
    }

    /**
     * Reads only the children currently laid out, not every adapter item; rows with no title view
     * are skipped, so the list can be shorter than getItemCount.
     */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < results().getChildCount(); i++) {
            TextView title = results().getChildAt(i).findViewById(R.id.home_couse_title_tv);
            if (title != null) {
                names.add(title.getText().toString());
            }
        }
        return names;
    }

    private TagFlowLayout history() {
        return activity.findViewById(R.id.fl_search_records);
    }

    private List<String> tags() {
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < history().getChildCount(); i++) {
            // Every tag child is taken to be a TextView; its text is the stored keyword.
            tags.add(((TextView) history().getChildAt(i)).getText().toString());
        }
        return tags;
    }

    private void confirm(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message is checked before the positive button is pressed, so the wrong dialog can
        // never be confirmed.
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void keywordListsTheCoursesNamedWithItAndGoesIntoTheHistory() {
        search("摄影");

        assertEquals(Arrays.asList("摄影构图入门", "手机摄影 12 讲", "人像摄影进阶"), names());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_history_content).getVisibility());
        // Row 1 is 手机摄影 12 讲; its tap starts a screen whose URL extra is the backend url plus
        // /c/701.
        results().getChildAt(1).performClick();
        assertEquals(backend.url() + "/c/701",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("URL"));

        activity.findViewById(R.id.iv_clear_search).performClick();
        // History tags are drawn asynchronously after the box is cleared, hence the wait rather
        // than a plain assertion.
        Host.waitUntil(() -> tags().equals(Arrays.asList("摄影")));
        assertEquals("", ((EditText) activity.findViewById(R.id.edit_query)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_history_content).getVisibility());
        assertEquals(View.GONE, results().getVisibility());
    }

    @Test
    public void resultsPageByTenUntilTheFooterAndNoResultShowsTheEmptyView() {
        search("入门");
        assertEquals(10, adapter().getItemCount());

        // The first page held 10 rows and this one adds 4, giving 14; with fewer than ten on this
        // page there is still no footer, and only the next, empty load adds it.
        activity.onLoadMore();
        Host.settle();
        assertEquals(14, adapter().getItemCount());
        assertFalse(adapter().hasFooterView());
        activity.onLoadMore();
        Host.settle();
        assertTrue(adapter().hasFooterView());
        // Redrawn rows carry their own tags only: Python 零基础入门 has two
        assertEquals(2, ((ViewGroup) results().getChildAt(0).findViewById(R.id.home_list_labelProfileList_rl)).getChildCount());

        // A new keyword replaces the list and drops the footer; onRefresh then reloads the same
        // keyword without duplicating its single row.
        search("围棋");
        assertEquals(Arrays.asList("围棋入门"), names());
        assertFalse(adapter().hasFooterView());
        activity.onRefresh();
        Host.settle();
        assertEquals(Arrays.asList("围棋入门"), names());
        // With no match the adapter is empty and the empty-data text is actually shown.
        search("没有这门课");
        assertEquals(0, adapter().getItemCount());
        assertTrue(names().isEmpty());
        assertTrue(hasText("暂无数据"));
    }

    @Test
    public void aFailedPageIsAskedForAgainByTheNextLoadMore() {
        search("入门");
        // The first extra page fails at the network level, and the second fails with a server
        // error whose message is toasted; both leave the count at 10.
        backend.setDown(true);
        activity.onLoadMore();
        Host.settle();
        backend.setDown(false);
        backend.register("/app/index/search", request -> Reply.fail(50001, "搜索维护中"));
        activity.onLoadMore();
        Host.settle();
        assertEquals("搜索维护中", ShadowToast.getTextOfLatestToast());
        assertEquals(10, adapter().getItemCount());

        backend.reset();
        // After reset the same second page is fetched, giving 14 and not a skipped page, and no
        // footer follows.
        activity.onLoadMore();
        Host.settle();
        assertEquals(14, adapter().getItemCount());
        assertFalse(adapter().hasFooterView());
    }

    @Test
    public void rowsBindUnderACommaLocaleAndRedrawsAddNoLayoutListeners() {
        Locale locale = Locale.getDefault();
        // Under a locale with a decimal comma the row must still read 剩余65%; the default is
        // restored in finally so later tests keep theirs.
        Locale.setDefault(Locale.GERMANY);
        try {
            search("入门");
            assertEquals("剩余65%", ((TextView) results().getChildAt(0).findViewById(R.id.home_courselist_last_tv)).getText().toString());
        } finally {
            Locale.setDefault(locale);
        }
        Object observer = activity.getWindow().getDecorView().getViewTreeObserver();
        // Reads the size of the decor view's private global-layout listener list; three full
        // redraws must leave it unchanged.
        int listeners = ReflectionHelpers.<Integer>callInstanceMethod(ReflectionHelpers.getField(observer, "mOnGlobalLayoutListeners"), "size");
        for (int i = 0; i < 3; i++) {
            adapter().notifyDataSetChanged();
            Host.waitUntil(() -> !results().isLayoutRequested());
        }
        assertEquals(listeners, (int) ReflectionHelpers.<Integer>callInstanceMethod(ReflectionHelpers.getField(observer, "mOnGlobalLayoutListeners"), "size"));
    }

    private boolean hasText(String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches views containing the text; isShown keeps a hidden empty view
        // from counting.
        return found.stream().anyMatch(View::isShown);
    }

    @Test
    public void historyTagTapFillsTheBoxLongPressDeletesOneAndClearDeletesAll() {
        // Repeating 入门 leaves one tag for it, with the latest search first: 入门, 摄影.
        search("入门");
        search("摄影");
        search("入门");
        activity.findViewById(R.id.iv_clear_search).performClick();
        Host.waitUntil(() -> tags().equals(Arrays.asList("入门", "摄影")));

        history().getChildAt(1).performClick();
        assertEquals("摄影", ((EditText) activity.findViewById(R.id.edit_query)).getText().toString());

        // Long press on 摄影 asks for confirmation and then removes only that tag.
        history().getChildAt(1).performLongClick();
        confirm("确定要删除该条历史记录？");
        Host.waitUntil(() -> tags().equals(Arrays.asList("入门")));

        // Clearing all empties the tags and hides the whole history section.
        activity.findViewById(R.id.clear_all_records).performClick();
        confirm("确定要删除全部历史记录？");
        Host.waitUntil(() -> tags().isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_history_content).getVisibility());
    }
}
