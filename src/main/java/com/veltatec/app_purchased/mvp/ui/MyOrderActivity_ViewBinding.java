/*
 * Looks up MyOrderActivity's tab strip and pager under a root view and assigns them to its fields;
 * unbind nulls them and refuses to run twice.
 */
package com.veltatec.app_purchased.mvp.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltatec.app_purchased.R;
import com.veltatec.base.widget.NoScrollViewPager;
import com.veltatec.base.widget.PagerSlidingTabStrip;

public class MyOrderActivity_ViewBinding implements Unbinder {
  private MyOrderActivity target;

  /**
   * The one-argument form searches the activity window's decor view.
   */
  public MyOrderActivity_ViewBinding(MyOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyOrderActivity_ViewBinding(MyOrderActivity target, View source) {
    this.target = target;

    // Required lookups: a missing id or a mismatched view type throws, with the field named in the
    // message.
    target.pagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.psts_tabs, "field 'pagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.noScrollViewPager = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'noScrollViewPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    MyOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerSlidingTabStrip = null;
    target.noScrollViewPager = null;
  }
}
