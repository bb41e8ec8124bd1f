/*
 * Fills the activity's linearLayout and refreshLayout fields by resource id from a view tree, and
 * nulls them again in unbind; a binder keeps its target only until that single unbind call.
 */
package com.veltatec.base.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltatec.base.widget.pulltorefresh.PullToRefreshLayout;
import com.veltatec.baselib.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // With no root given, the lookups search the whole window decor view, so the layout holding
    // both ids must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.pw_view, "field 'linearLayout'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ptrl_list, "field 'refreshLayout'", PullToRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;
    target.refreshLayout = null;
  }
}
