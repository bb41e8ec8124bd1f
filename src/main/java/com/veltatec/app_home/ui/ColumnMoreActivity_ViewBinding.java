/*
 * Binds ColumnMoreActivity's course list and pull-to-refresh layout by looking up their ids in a
 * given root view, which defaults to the window's decor view. unbind nulls both fields and may run
 * only once; a second call throws IllegalStateException.
 */
package com.veltatec.app_home.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltatec.app_home.R;
import com.veltatec.base.widget.pulltorefresh.PullToRefreshLayout;

public class ColumnMoreActivity_ViewBinding implements Unbinder {
  private ColumnMoreActivity target;

  public ColumnMoreActivity_ViewBinding(ColumnMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ColumnMoreActivity_ViewBinding(ColumnMoreActivity target, View source) {
    this.target = target;

    target.mColumnMoreRc = Utils.findRequiredViewAsType(source, R.id.home_columu_more_rc, "field 'mColumnMoreRc'", RecyclerView.class);
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_column_more_ptrl_list, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ColumnMoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used, which is what makes a second unbind throw.
    this.target = null;

    target.mColumnMoreRc = null;
    target.pullToRefreshLayout = null;
  }
}
