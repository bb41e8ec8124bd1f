/*
 * Finds the tab strip (pst_tab) and the view pager (vp_list) and stores them in the activity's
 * fields. unbind clears both, and a second call throws IllegalStateException.
 */
package com.veltatec.base;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltatec.base.widget.PagerSlidingTabStrip;
import com.veltatec.baselib.R;

public class HorizontalTabActivity_ViewBinding implements Unbinder {
  private HorizontalTabActivity target;

  public HorizontalTabActivity_ViewBinding(HorizontalTabActivity target) {
    // Searches the window's decor view, so it must run after the content view is set; otherwise
    // both required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public HorizontalTabActivity_ViewBinding(HorizontalTabActivity target, View source) {
    this.target = target;

    target.tabStrip = Utils.findRequiredViewAsType(source, R.id.pst_tab, "field 'tabStrip'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_list, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HorizontalTabActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind fails the check above instead of clearing
    // again.
    this.target = null;

    target.tabStrip = null;
    target.viewPager = null;
  }
}
