/*
 * Binds MainActivity's tab bar, tab buttons and activity icon from a root view into its fields,
 * and sends clicks on the icon to its OnClick method. The one-argument constructor uses the
 * window's decor view as that root, and each lookup throws if its view is missing or has the wrong
 * type. unbind undoes this once: it nulls the fields and removes the click listener, and a second
 * call throws.
 */
package com.veltatec.app_mian;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept apart from target.doingImg so that unbind can still remove the listener after that field
   * has been cleared.
   */
  private View doingImgView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mMainTab = Utils.findRequiredViewAsType(source, R.id.home_rg, "field 'mMainTab'", RadioGroup.class);
    target.mHomeRB = Utils.findRequiredViewAsType(source, R.id.rb_home, "field 'mHomeRB'", RadioButton.class);
    target.mVipRB = Utils.findRequiredViewAsType(source, R.id.rb_vip, "field 'mVipRB'", RadioButton.class);
    target.mPurchasedRB = Utils.findRequiredViewAsType(source, R.id.rb_purchased, "field 'mPurchasedRB'", RadioButton.class);
    target.mDoingRB = Utils.findRequiredViewAsType(source, R.id.rb_doing, "field 'mDoingRB'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.doing_img, "field 'doingImg' and method 'OnClick'");
    target.doingImg = Utils.castView(view, R.id.doing_img, "field 'doingImg'", ImageView.class);
    doingImgView = view;
    // The debouncing listener drops clicks that come in quick succession before passing a click on
    // to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainTab = null;
    target.mHomeRB = null;
    target.mVipRB = null;
    target.mPurchasedRB = null;
    target.mDoingRB = null;
    target.doingImg = null;

    doingImgView.setOnClickListener(null);
    doingImgView = null;
  }
}
