/*
 * Binds the pull-to-refresh layout and the RecyclerView for a fragment. The caller must pass the
 * fragment's root view, since no constructor here finds one.
 */
package com.veltatec.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltatec.base.widget.pulltorefresh.PullToRefreshLayout;
import com.veltatec.baselib.R;

public class RefreshListFragment_ViewBinding implements Unbinder {
  private RefreshListFragment target;

  /**
   * source must contain both ptrl_list and recycle_view with matching view classes, or the lookup
   * throws IllegalStateException.
   */
  public RefreshListFragment_ViewBinding(RefreshListFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ptrl_list, "field 'refreshLayout'", PullToRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RefreshListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail the check above.
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
