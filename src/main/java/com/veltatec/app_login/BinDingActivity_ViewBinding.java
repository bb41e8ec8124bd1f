/*
 * Connects BinDingActivity's annotated fields to views found under a root view, and routes clicks
 * on the country selector and the send button to its OnClick. The constructor fills the fields and
 * attaches listeners. unbind reverses this once, clearing the fields and detaching listeners
 * through the two kept view references.
 */
package com.veltatec.app_login;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltatec.base.widget.ui.PhoneEditText;

public class BinDingActivity_ViewBinding implements Unbinder {
  private BinDingActivity target;

  private View view4150;

  private View view3656;

  public BinDingActivity_ViewBinding(BinDingActivity target) {
    // Uses the window's decor view as root, so the content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public BinDingActivity_ViewBinding(final BinDingActivity target, View source) {
    this.target = target;

    View view;
    target.mPhoneEditText = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhoneEditText'", PhoneEditText.class);
    view = Utils.findRequiredView(source, R.id.country_selector_tv1, "field 'mSelectorTv' and method 'OnClick'");
    target.mSelectorTv = Utils.castView(view, R.id.country_selector_tv1, "field 'mSelectorTv'", TextView.class);
    view4150 = view;
    // A debounced listener drops rapid repeat taps, and each tap is passed to OnClick with the
    // clicked view, whose id picks the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.captcha_rl_bottn, "field 'mCaptchaRl' and method 'OnClick'");
    target.mCaptchaRl = Utils.castView(view, R.id.captcha_rl_bottn, "field 'mCaptchaRl'", RelativeLayout.class);
    view3656 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BinDingActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneEditText = null;
    target.mSelectorTv = null;
    target.mCaptchaRl = null;

    view4150.setOnClickListener(null);
    view4150 = null;
    view3656.setOnClickListener(null);
    view3656 = null;
  }
}
