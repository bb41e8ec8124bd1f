/*
 * Wires KMallActivity to its layout: four @BindView fields are looked up under the root view, and
 * the three areas listed in @OnClick get listeners that call OnClick. The listener views are kept
 * in fields so unbind can detach them after clearing the activity's fields.
 */
package com.veltatec.app_purchased.mvp.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltatec.app_purchased.R;
import com.veltatec.base.widget.pulltorefresh.PullToRefreshLayout;

public class KMallActivity_ViewBinding implements Unbinder {
  private KMallActivity target;

  private View view9e1;

  private View view9e2;

  private View view9e3;

  /**
   * With no root given, the window's decor view is searched, which holds the activity's whole
   * layout.
   */
  public KMallActivity_ViewBinding(KMallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public KMallActivity_ViewBinding(final KMallActivity target, View source) {
    this.target = target;

    View view;
    target.mKMallRc = Utils.findRequiredViewAsType(source, R.id.kmall_rc_list, "field 'mKMallRc'", RecyclerView.class);
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.putchased_ptrl, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    target.mSurplusTv = Utils.findRequiredViewAsType(source, R.id.putchase_surplus_tv, "field 'mSurplusTv'", TextView.class);
    target.mSoonTv = Utils.findRequiredViewAsType(source, R.id.putcased_soon_tv, "field 'mSoonTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.putchase_kmall_detail_rl, "method 'OnClick'");
    view9e1 = view;
    // DebouncingOnClickListener drops a click that arrives right after another, then forwards the
    // view to OnClick, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.putchase_kmall_exchange_rl, "method 'OnClick'");
    view9e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.putchase_kmall_ll, "method 'OnClick'");
    view9e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    KMallActivity target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mKMallRc = null;
    target.pullToRefreshLayout = null;
    target.mSurplusTv = null;
    target.mSoonTv = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listener classes.
    view9e1.setOnClickListener(null);
    view9e1 = null;
    view9e2.setOnClickListener(null);
    view9e2 = null;
    view9e3.setOnClickListener(null);
    view9e3 = null;
  }
}
