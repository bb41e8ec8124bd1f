/*
 * Finds SearchActivity's six layout views by id and stores each one, cast to its declared type, in
 * the activity's fields; unbind sets them back to null. The one-argument constructor uses the
 * window's decor view as the root, so the content view must already be set. No click listeners are
 * set here, because the activity wires its own in initView, and the action-bar text box and clear
 * icon are looked up there too.
 */
package com.veltatec.app_home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltatec.app_home.R;
import com.veltatec.base.widget.pulltorefresh.PullToRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    public SearchActivity_ViewBinding(SearchActivity target) {
        this(target,target.getWindow().getDecorView());
    }

    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;

        target.tvHistoryHint = Utils.findRequiredViewAsType(source, R.id.tv_history_hint, "field 'tvHistoryHint'", TextView.class);
        target.clearAllRecords = Utils.findRequiredViewAsType(source, R.id.clear_all_records, "field 'clearAllRecords'", ImageView.class);
        target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.fl_search_records, "field 'tagFlowLayout'", TagFlowLayout.class);
        target.mHistoryContent = Utils.findRequiredViewAsType(source, R.id.ll_history_content, "field 'mHistoryContent'", LinearLayout.class);
        target.mSearchRc = Utils.findRequiredViewAsType(source, R.id.home_search_rc, "field 'mSearchRc'", RecyclerView.class);
        target.pullToRefreshLayout =  Utils.findRequiredViewAsType(source, R.id.home_column_more_ptrl_list, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);

    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw rather than null the fields again.
        this.target = null;

        target.tvHistoryHint = null;
        target.clearAllRecords = null;
        target.tagFlowLayout = null;
        target.mHistoryContent = null;
        target.mSearchRc = null;
        target.pullToRefreshLayout = null;

    }
}
