/*
 * Connects PutchasedFragment to its layout: the constructor finds each bound view in the source
 * view by id, checks its type and stores it in the fragment's field. For six clickable views it
 * also installs a listener that forwards to the fragment's OnClick. Those six views are kept in
 * fields so that unbind can detach their listeners. unbind clears the fragment's view fields and
 * listeners, and calling it a second time throws.
 */
package com.veltatec.app_purchased.mvp.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltatec.app_purchased.R;
import com.veltatec.base.widget.pulltorefresh.PullToRefreshLayout;

public class PutchasedFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; that null marks the binding as released.
   */
  private PutchasedFragment target;

  /**
   * Each of these view fields keeps one clicked view so that unbind can remove its listener.
   */
  private View view8e2;

  private View view9dc;

  private View view9e9;

  private View view9f2;

  private View view9f0;

  private View view9db;

  @UiThread
  public PutchasedFragment_ViewBinding(final PutchasedFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing from source or the view has another type, so the
    // layout must contain every bound id.
    target.mPutchasedRecyclerView = Utils.findRequiredViewAsType(source, R.id.putcased_rc_list, "field 'mPutchasedRecyclerView'", RecyclerView.class);
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.putchased_ptrl, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.k_flower_mall_ll, "field 'mKflowerMall' and method 'OnClick'");
    target.mKflowerMall = Utils.castView(view, R.id.k_flower_mall_ll, "field 'mKflowerMall'", RelativeLayout.class);
    view8e2 = view;
    // The debouncing listener drops clicks that arrive in quick succession, on top of the
    // fragment's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.putcased_my_order, "field 'mMyOrderLL' and method 'OnClick'");
    target.mMyOrderLL = Utils.castView(view, R.id.putcased_my_order, "field 'mMyOrderLL'", LinearLayout.class);
    view9dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.putchased_avatar_img, "field 'mAvatarImg' and method 'OnClick'");
    target.mAvatarImg = Utils.castView(view, R.id.putchased_avatar_img, "field 'mAvatarImg'", ImageView.class);
    view9e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.putchased_user_name_tv, "field 'mUserNameTv' and method 'OnClick'");
    target.mUserNameTv = Utils.castView(view, R.id.putchased_user_name_tv, "field 'mUserNameTv'", TextView.class);
    view9f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // These three views are bound without click listeners.
    target.mUserIdTv = Utils.findRequiredViewAsType(source, R.id.putchased_user_id_tv, "field 'mUserIdTv'", TextView.class);
    target.mKmallTv = Utils.findRequiredViewAsType(source, R.id.k_mall_tv, "field 'mKmallTv'", TextView.class);
    target.noMaskRl = Utils.findRequiredViewAsType(source, R.id.putcased_no_mask_rl, "field 'noMaskRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.putchased_user_id_copy, "field 'idCopyTv' and method 'OnClick'");
    target.idCopyTv = Utils.castView(view, R.id.putchased_user_id_copy, "field 'idCopyTv'", TextView.class);
    view9f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.putcased_my_money, "field 'mMyMoneyLL' and method 'OnClick'");
    target.mMyMoneyLL = Utils.castView(view, R.id.putcased_my_money, "field 'mMyMoneyLL'", LinearLayout.class);
    view9db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PutchasedFragment target = this.target;
    // A second call throws because target was already cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding counts as released even while cleanup is
    // still running.
    this.target = null;

    target.mPutchasedRecyclerView = null;
    target.pullToRefreshLayout = null;
    target.mKflowerMall = null;
    target.mMyOrderLL = null;
    target.mAvatarImg = null;
    target.mUserNameTv = null;
    target.mUserIdTv = null;
    target.mKmallTv = null;
    target.noMaskRl = null;
    target.idCopyTv = null;
    target.mMyMoneyLL = null;

    // Listeners are removed because each one refers to the fragment, and the views would otherwise
    // keep it reachable after unbinding.
    view8e2.setOnClickListener(null);
    view8e2 = null;
    view9dc.setOnClickListener(null);
    view9dc = null;
    view9e9.setOnClickListener(null);
    view9e9 = null;
    view9f2.setOnClickListener(null);
    view9f2 = null;
    view9f0.setOnClickListener(null);
    view9f0 = null;
    view9db.setOnClickListener(null);
    view9db = null;
  }
}
