/*
 * Connects GroupOrderFragment's three @BindView fields to views found under a given root, and
 * nulls them in unbind so the fragment no longer holds them.
 */
package com.veltatec.app_purchased.mvp.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltatec.app_purchased.R;
import com.veltatec.base.widget.pulltorefresh.PullToRefreshLayout;

public class GroupOrderFragment_ViewBinding implements Unbinder {
  private GroupOrderFragment target;

  public GroupOrderFragment_ViewBinding(GroupOrderFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws, naming the field in
    // the message.
    target.mGroupLl = Utils.findRequiredViewAsType(source, R.id.group_list_ll, "field 'mGroupLl'", LinearLayout.class);
    target.mGroupListRc = Utils.findRequiredViewAsType(source, R.id.group_list_rc, "field 'mGroupListRc'", RecyclerView.class);
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.purchased_pull_rfl, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
  }

  @Override
  public void unbind() {
    GroupOrderFragment target = this.target;
    // Bindings clear once; a second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupLl = null;
    target.mGroupListRc = null;
    target.pullToRefreshLayout = null;
  }
}
