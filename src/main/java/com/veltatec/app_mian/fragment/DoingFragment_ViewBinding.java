/*
 * Connects DoingFragment's relativeLayout field to the view with id webview_rl. The constructor
 * looks up that view and fails if it is missing or of the wrong type. unbind clears the field
 * again.
 */
package com.veltatec.app_mian.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltatec.app_mian.R;

public class DoingFragment_ViewBinding implements Unbinder {
  private DoingFragment target;

  public DoingFragment_ViewBinding(DoingFragment target, View source) {
    this.target = target;

    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.webview_rl, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DoingFragment target = this.target;
    // The target is set to null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout = null;
  }
}
