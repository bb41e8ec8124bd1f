/*
 * Connects RealNameActivity's annotated fields and click handler to its layout. The constructor
 * looks up each view by id, assigns the seven view fields, and attaches debouncing listeners that
 * forward six views' clicks to OnClick. unbind reverses this once, nulling the fields and
 * detaching every listener.
 */
package com.veltatec.app_purchased.mvp.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltatec.app_purchased.R;

public class RealNameActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, where null marks the bindings as already released.
   */
  private RealNameActivity target;

  /**
   * Each view that received a listener is kept so unbind can detach it. mPositiveImg has no
   * listener, so it has no entry here.
   */
  private View negativeImgView;
  private View potoPutRlView;
  private View cameraView;
  private View submitView;
  private View idCardModifyView;
  private View modifyView;

  public RealNameActivity_ViewBinding(RealNameActivity target) {
    // Binding against the decor view resolves ids anywhere in the window's content.
    this(target, target.getWindow().getDecorView());
  }

  public RealNameActivity_ViewBinding(final RealNameActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw with the given description when an id is missing, so a
    // layout lacking any bound id fails at bind time rather than on first use.
    target.mPositiveImg = Utils.findRequiredViewAsType(source, R.id.real_positive_img, "field 'mPositiveImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.real_name_anti_img, "field 'mNegativeImg' and method 'OnClick'");
    target.mNegativeImg = Utils.castView(view, R.id.real_name_anti_img, "field 'mNegativeImg'", ImageView.class);
    negativeImgView = view;
    // The debouncing listener drops clicks that arrive in quick succession, in addition to the
    // isFastClick check inside OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.real_recognition_result_name_tv, "field 'mNameTv'", TextView.class);
    target.mIdCardTv = Utils.findRequiredViewAsType(source, R.id.real_recognition_result_id_card_tv, "field 'mIdCardTv'", TextView.class);
    target.mValidPeriodTv = Utils.findRequiredViewAsType(source, R.id.real_recognition_result_valid_period_tv, "field 'mValidPeriodTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.real_name_poto_put_rl, "field 'mPotoPutRl' and method 'OnClick'");
    target.mPotoPutRl = Utils.castView(view, R.id.real_name_poto_put_rl, "field 'mPotoPutRl'", RelativeLayout.class);
    potoPutRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mRecognitionResultRl = Utils.findRequiredViewAsType(source, R.id.real_recognition_result_rl, "field 'mRecognitionResultRl'", RelativeLayout.class);
    // This view has no field in the activity; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.real_camera_positive_img, "method 'OnClick'");
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.real_name_submit_rl, "method 'OnClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.real_recognition_result_id_card_modify_tv, "method 'OnClick'");
    idCardModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.real_recognition_result_modify_tv, "method 'OnClick'");
    modifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RealNameActivity target = this.target;
    // A second unbind throws here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPositiveImg = null;
    target.mNegativeImg = null;
    target.mNameTv = null;
    target.mIdCardTv = null;
    target.mValidPeriodTv = null;
    target.mPotoPutRl = null;
    target.mRecognitionResultRl = null;

    // Listeners are removed so the views no longer hold a reference back to the activity.
    negativeImgView.setOnClickListener(null);
    negativeImgView = null;
    potoPutRlView.setOnClickListener(null);
    potoPutRlView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    idCardModifyView.setOnClickListener(null);
    idCardModifyView = null;
    modifyView.setOnClickListener(null);
    modifyView = null;
  }
}
