/*
 * Connects PersonalCenterActivity to its layout. The constructor looks up each required view,
 * stores six of them in the activity's fields, and gives nine of them a listener that forwards
 * taps to the activity's single onClick. The view references are kept so that unbind can detach
 * those listeners and null the activity's fields, after which the binding can't be used again.
 */
package com.veltatec.app_purchased.mvp.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltatec.app_purchased.R;

public class PersonalCenterActivity_ViewBinding implements Unbinder {
    /**
     * The constructor sets this and unbind clears it. A null value marks the binding as already
     * released.
     */
    private PersonalCenterActivity target;

    /**
     * These hold the nine clickable views so unbind can remove their listeners.
     */
    private View view2521;
    private View view2522;
    private View view2539;
    private View view2523;
    private View view2518;
    private View view2520;
    private View view2519;
    private View view2513;
    private View view2515;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set when this runs.
     */
    public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PersonalCenterActivity_ViewBinding(final PersonalCenterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing under source, using the given text in its
        // message. castView then checks that the view is a LinearLayout.
        view = Utils.findRequiredView(source, R.id.personal_my_order_ll, "field 'mMyOrderLL' and method 'onClick'");
        target.mMyOrderLL = Utils.castView(view, R.id.personal_my_order_ll, "field 'mMyOrderLL'", LinearLayout.class);
        view2521 = view;
        // DebouncingOnClickListener lets one tap through and drops further taps until the next
        // frame. It then calls doClick, which hands the view to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_sign_out_ll, "field 'mSignOutLL' and method 'onClick'");
        target.mSignOutLL = Utils.castView(view, R.id.personal_sign_out_ll, "field 'mSignOutLL'", LinearLayout.class);
        view2522 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_headImg, "field 'headImg' and method 'onClick'");
        target.headImg = Utils.castView(view, R.id.personal_headImg, "field 'headImg'", ImageView.class);
        view2539 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The name and id text views are bound as fields only and get no listener.
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.personal_name_tv, "field 'nameTv'", TextView.class);
        target.idTv = Utils.findRequiredViewAsType(source, R.id.personal_id_tv, "field 'idTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.personal_logout_ll, "field 'LogoutLL' and method 'onClick'");
        target.LogoutLL = Utils.castView(view, R.id.personal_logout_ll, "field 'LogoutLL'", LinearLayout.class);
        view2523 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // From here on, the views are only click targets: no activity field is set, just the
        // listener and the stored reference.
        view = Utils.findRequiredView(source, R.id.personal_identity_informaiton_ll, "method 'onClick'");
        view2518 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.putchased_id_copy, "method 'onClick'");
        view2520 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_on_ll, "method 'onClick'");
        view2519 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_certificate_ll, "method 'onClick'");
        view2513 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_contact_customer_service_ll, "method 'onClick'");
        view2515 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PersonalCenterActivity target = this.target;
        // A second unbind call throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Activity fields are nulled so the activity no longer holds these views after unbinding.
        target.mMyOrderLL = null;
        target.mSignOutLL = null;
        target.headImg = null;
        target.nameTv = null;
        target.idTv = null;
        target.LogoutLL = null;

        // Each listener is removed before its reference is dropped, so these views no longer call
        // back into the activity.
        view2521.setOnClickListener(null);
        view2521 = null;
        view2522.setOnClickListener(null);
        view2522 = null;
        view2539.setOnClickListener(null);
        view2539 = null;
        view2523.setOnClickListener(null);
        view2523 = null;
        view2518.setOnClickListener(null);
        view2518 = null;
        view2520.setOnClickListener(null);
        view2520 = null;
        view2519.setOnClickListener(null);
        view2519 = null;
        view2513.setOnClickListener(null);
        view2513 = null;
        view2515.setOnClickListener(null);
        view2515 = null;
    }
}
