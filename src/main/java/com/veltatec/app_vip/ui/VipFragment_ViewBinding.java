/*
 * Finds the VIP fragment's views inside a given root view, stores them in the VipFragment's
 * fields, and sends clicks on nine of those views to the fragment's single OnClick method. The
 * constructor does all lookups and listener wiring in one pass. unbind reverses it: it nulls the
 * fragment's view fields and removes every click listener. The private view fields exist so that
 * unbind can reach the clickable views again, including the seven that have no field in the
 * fragment.
 */
package com.veltatec.app_vip.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltatec.app_vip.R;
import com.veltatec.base.widget.pulltorefresh.PullToRefreshLayout;

public class VipFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks this binding as already
   * cleared.
   */
  private VipFragment target;

  /**
   * Each view-number field, and viewWebTest further down, keeps one clickable view only so that
   * unbind can detach its listener later.
   */
  private View view2131427559;

  private View view2131427564;

  private View view2131427570;

  private View view2131428186;

  private View view2131428189;

  private View view2131428193;

  private View view2131428187;

  private View view2131427565;

  private View viewWebTest;

  /**
   * source must contain every id listed here. A missing id, or a view of the wrong class, makes
   * the Utils lookup throw IllegalStateException, and the quoted text names the field or method
   * for that message. Binding therefore fails in the constructor, not later when a field is used.
   */
  public VipFragment_ViewBinding(final VipFragment target, View source) {
    this.target = target;

    View view;
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.vip_ptrl_list, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    // findRequiredView plus castView is used here instead of findRequiredViewAsType because this
    // view is both a field and a click target, and the untyped View is still needed for the
    // listener.
    view = Utils.findRequiredView(source, R.id.vip_head_image, "field 'mHeadImage' and method 'OnClick'");
    target.mHeadImage = Utils.castView(view, R.id.vip_head_image, "field 'mHeadImage'", ImageView.class);
    view2131427559 = view;
    // doClick runs only if no other debounced click is still pending, so a second tap in the same
    // frame is dropped. Every listener passes the clicked view p0 on, so OnClick must tell the
    // views apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.vip_name_tv, "field 'mNameTv'", TextView.class);
    target.mTotalMoneyTv = Utils.findRequiredViewAsType(source, R.id.vip_grand_total_money_tv, "field 'mTotalMoneyTv'", TextView.class);
    target.mWithdrawMoneyTv = Utils.findRequiredViewAsType(source, R.id.vip_can_withdraw_money_tv, "field 'mWithdrawMoneyTv'", TextView.class);
    target.mTimelyMoneyTv = Utils.findRequiredViewAsType(source, R.id.vip_timely_money_tv, "field 'mTimelyMoneyTv'", TextView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.vip_revenue_rg, "field 'mRadioGroup'", RadioGroup.class);
    target.mOrderMoneyTv = Utils.findRequiredViewAsType(source, R.id.vip_payment_order_money_tv, "field 'mOrderMoneyTv'", TextView.class);
    target.mEarningMoneyTv = Utils.findRequiredViewAsType(source, R.id.vip_estimated_earnings_money_tv, "field 'mEarningMoneyTv'", TextView.class);
    target.mOrderTagTv = Utils.findRequiredViewAsType(source, R.id.vip_payment_order_tag_tv, "field 'mOrderTagTv'", TextView.class);
    // Same pattern as the head image: the estimated-earnings label is both a typed field and a
    // click source.
    view = Utils.findRequiredView(source, R.id.vip_estimated_earnings_tag_tv, "field 'mEarningTagTv' and method 'OnClick'");
    target.mEarningTagTv = Utils.castView(view, R.id.vip_estimated_earnings_tag_tv, "field 'mEarningTagTv'", TextView.class);
    view2131427564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mVisitorTv = Utils.findRequiredViewAsType(source, R.id.vip_visitor_today_tv, "field 'mVisitorTv'", TextView.class);
    target.mSevenTv = Utils.findRequiredViewAsType(source, R.id.vip_seven_tv, "field 'mSevenTv'", TextView.class);
    target.mFuwuguanLL = Utils.findRequiredViewAsType(source, R.id.vip_fuwuguanli1, "field 'mFuwuguanLL'", LinearLayout.class);
    target.mIconImg = Utils.findRequiredViewAsType(source, R.id.vip_fragment_icon_img, "field 'mIconImg'", ImageView.class);
    target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'mViewFlipper'", ViewFlipper.class);
    target.activityAwardRl = Utils.findRequiredViewAsType(source, R.id.vip_visitor_shopping_activity_award_rl, "field 'activityAwardRl'", RelativeLayout.class);
    // From here on the views are bound only for clicks; the fragment gets no field for them, and
    // the holder field is the only reference.
    view = Utils.findRequiredView(source, R.id.vip_announcement_img, "method 'OnClick'");
    view2131427570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_payment_order_ll, "method 'OnClick'");
    view2131428186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_today_visitor_ll, "method 'OnClick'");
    view2131428189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_seven_days_ll, "method 'OnClick'");
    view2131428193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_revenue_breakdown_ll, "method 'OnClick'");
    view2131428187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_can_withdraw_ll, "method 'OnClick'");
    view2131427565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Wired like the others and held in viewWebTest, so unbind removes its listener too.
    view = Utils.findRequiredView(source, R.id.web_test_bott, "method 'OnClick'");
    viewWebTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VipFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullToRefreshLayout = null;
    target.mHeadImage = null;
    target.mNameTv = null;
    target.mTotalMoneyTv = null;
    target.mWithdrawMoneyTv = null;
    target.mTimelyMoneyTv = null;
    target.mRadioGroup = null;
    target.mOrderMoneyTv = null;
    target.mEarningMoneyTv = null;
    target.mOrderTagTv = null;
    target.mEarningTagTv = null;
    target.mVisitorTv = null;
    target.mSevenTv = null;
    target.mFuwuguanLL = null;
    target.mIconImg = null;
    target.mViewFlipper = null;
    target.activityAwardRl = null;

    // Each anonymous listener captures target, so listeners are set to null on the views and the
    // holder fields are cleared as well.
    view2131427559.setOnClickListener(null);
    view2131427559 = null;
    view2131427564.setOnClickListener(null);
    view2131427564 = null;
    view2131427570.setOnClickListener(null);
    view2131427570 = null;
    view2131428186.setOnClickListener(null);
    view2131428186 = null;
    view2131428189.setOnClickListener(null);
    view2131428189 = null;
    view2131428193.setOnClickListener(null);
    view2131428193 = null;
    view2131428187.setOnClickListener(null);
    view2131428187 = null;
    view2131427565.setOnClickListener(null);
    view2131427565 = null;
    viewWebTest.setOnClickListener(null);
    viewWebTest = null;
  }
}
