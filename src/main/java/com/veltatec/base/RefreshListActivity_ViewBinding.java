/*
 * Finds the pull-to-refresh layout (ptrl_list) and the RecyclerView (recycle_view) in the activity
 * and stores them in its fields. unbind clears them, and a second call throws
 * IllegalStateException.
 */
package com.veltatec.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltatec.base.widget.pulltorefresh.PullToRefreshLayout;
import com.veltatec.baselib.R;

public class RefreshListActivity_ViewBinding implements Unbinder {
  private RefreshListActivity target;

  public RefreshListActivity_ViewBinding(RefreshListActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public RefreshListActivity_ViewBinding(RefreshListActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ptrl_list, "field 'refreshLayout'", PullToRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RefreshListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields is what makes a second unbind throw.
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
