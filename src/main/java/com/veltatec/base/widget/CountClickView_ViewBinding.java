/*
 * Looks up the count text, the plus and minus icons and their wrapping layouts on a CountClickView
 * from a source view. Clicks on either icon go to target.onClick through debouncing listeners.
 * unbind clears those fields and detaches the listeners, and calling it a second time throws
 * IllegalStateException.
 */
package com.veltatec.base.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltatec.baselib.R;

public class CountClickView_ViewBinding implements Unbinder {
  private CountClickView target;

  private View ivPlusView;
  private View ivMinusView;

  public CountClickView_ViewBinding(CountClickView target) {
    // The view itself serves as the lookup root for its child ids.
    this(target, target);
  }

  public CountClickView_ViewBinding(final CountClickView target, View source) {
    this.target = target;

    View view;
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    // findRequiredView throws if the id is absent, and the quoted text names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.iv_plus, "field 'ivPlus' and method 'onClick'");
    target.ivPlus = Utils.castView(view, R.id.iv_plus, "field 'ivPlus'", ImageView.class);
    // The view is kept here so unbind can detach its listener after the target field is nulled.
    ivPlusView = view;
    // The debouncing listener ignores a second click that arrives before the first is processed,
    // so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_minus, "field 'ivMinus' and method 'onClick'");
    target.ivMinus = Utils.castView(view, R.id.iv_minus, "field 'ivMinus'", ImageView.class);
    ivMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llMinus = Utils.findRequiredViewAsType(source, R.id.ll_minus, "field 'llMinus'", LinearLayout.class);
    target.llPlus = Utils.findRequiredViewAsType(source, R.id.ll_plus, "field 'llPlus'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CountClickView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind fail the check above.
    this.target = null;

    target.tvCount = null;
    target.ivPlus = null;
    target.ivMinus = null;
    target.llMinus = null;
    target.llPlus = null;

    ivPlusView.setOnClickListener(null);
    ivPlusView = null;
    ivMinusView.setOnClickListener(null);
    ivMinusView = null;
  }
}
