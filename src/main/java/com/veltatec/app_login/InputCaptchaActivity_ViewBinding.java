/*
 * Connects InputCaptchaActivity's four annotated fields to views under a root view and forwards
 * taps on the not-received text to OnClick. Only that view gets a listener here; the countdown
 * text's listener is managed by TimeCount. unbind nulls all four fields, which is why TimeCount
 * checks mCountdownTv for null.
 */
package com.veltatec.app_login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wynsbin.vciv.VerificationCodeInputView;

public class InputCaptchaActivity_ViewBinding implements Unbinder {
  private InputCaptchaActivity target;

  private View view3657;

  public InputCaptchaActivity_ViewBinding(InputCaptchaActivity target) {
    // Uses the window's decor view, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public InputCaptchaActivity_ViewBinding(final InputCaptchaActivity target, View source) {
    this.target = target;

    View view;
    target.verificationCodeInputView = Utils.findRequiredViewAsType(source, R.id.input_code, "field 'verificationCodeInputView'", VerificationCodeInputView.class);
    view = Utils.findRequiredView(source, R.id.not_received_tv, "field 'mNotReceivedTv' and method 'OnClick'");
    target.mNotReceivedTv = Utils.castView(view, R.id.not_received_tv, "field 'mNotReceivedTv'", TextView.class);
    view3657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.input_captcha_phone_tv, "field 'mPhoneTv'", TextView.class);
    target.mCountdownTv = Utils.findRequiredViewAsType(source, R.id.captcha_countdown_tv, "field 'mCountdownTv'", TextView.class);
  }

  @Override
  public void unbind() {
    InputCaptchaActivity target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verificationCodeInputView = null;
    target.mNotReceivedTv = null;
    target.mPhoneTv = null;
    target.mCountdownTv = null;

    // Detaches the tap listener through the kept reference, since the target's field is already
    // null.
    view3657.setOnClickListener(null);
    view3657 = null;
  }
}
