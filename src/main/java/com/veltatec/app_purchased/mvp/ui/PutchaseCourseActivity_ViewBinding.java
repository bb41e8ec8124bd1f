/*
 * Connects PutchaseCourseActivity's bound fields to views found under a root view, and routes
 * clicks on three views to its OnClick. Each lookup is required, so construction must follow
 * layout inflation. unbind reverses every field assignment and listener and may run only once.
 */
package com.veltatec.app_purchased.mvp.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltatec.app_purchased.R;
import com.veltatec.base.widget.NoScrollViewPager;
import com.veltatec.base.widget.PagerSlidingTabStrip;
import com.veltatec.common_video.view.AGVideo;

public class PutchaseCourseActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the bindings as already released.
   */
  private PutchaseCourseActivity target;

  private View view2533;

  private View view2528;

  private View view2532;

  public PutchaseCourseActivity_ViewBinding(PutchaseCourseActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public PutchaseCourseActivity_ViewBinding(final PutchaseCourseActivity target, View source) {
    this.target = target;

    View view;
    target.mPlayer = Utils.findRequiredViewAsType(source, R.id.putchase_viode_rl, "field 'mPlayer'", AGVideo.class);
    // The renew view is both a field and a click target, so it is looked up once and used for
    // both.
    view = Utils.findRequiredView(source, R.id.putchase_renew_rl, "field 'mRenewRl' and method 'OnClick'");
    target.mRenewRl = Utils.castView(view, R.id.putchase_renew_rl, "field 'mRenewRl'", RelativeLayout.class);
    view2533 = view;
    // A debouncing listener suppresses rapid repeat clicks; all three targets forward to the same
    // OnClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.mMaskImg = Utils.findRequiredViewAsType(source, R.id.putchase_viode_img, "field 'mMaskImg'", ImageView.class);
    target.pagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.psts_tabs, "field 'pagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.noScrollViewPager = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'noScrollViewPager'", NoScrollViewPager.class);
    // Home and poster are click targets only, with no field.
    view = Utils.findRequiredView(source, R.id.putchase_course_home_ll, "method 'OnClick'");
    view2528 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.putchase_poster_rl, "method 'OnClick'");
    view2532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PutchaseCourseActivity target = this.target;
    // A second call throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayer = null;
    target.mRenewRl = null;
    target.mMaskImg = null;
    target.pagerSlidingTabStrip = null;
    target.noScrollViewPager = null;

    // Listeners are removed from the kept views so they no longer hold the activity.
    view2533.setOnClickListener(null);
    view2533 = null;
    view2528.setOnClickListener(null);
    view2528 = null;
    view2532.setOnClickListener(null);
    view2532 = null;
  }
}
