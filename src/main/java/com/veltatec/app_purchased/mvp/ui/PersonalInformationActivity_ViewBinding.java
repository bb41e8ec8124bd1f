/*
 * Binds the activity's annotated fields to views found by id in the window's decor view or in a
 * given root. It routes clicks on four views to the activity's single OnClick handler through
 * Butterknife's debouncing listener. unbind reverses both steps, and it may run once per binding.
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

public class PersonalInformationActivity_ViewBinding implements Unbinder {
    private PersonalInformationActivity target;

    private View viewRealNameRl;
    private View viewModifyTv;
    private View viewCopyTv;
    private View viewUpdateWechatRl;

    /**
     * Convenience constructor that searches the whole window, so setContentView must already have
     * run.
     */
    public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws if the id is absent from the layout, naming the field or method
     * in the message.
     */
    public PersonalInformationActivity_ViewBinding(final PersonalInformationActivity target, View source) {
        this.target = target;

        target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.personal_information_head_img, "field 'mHeadImg'", ImageView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.personal_information_name_tv, "field 'mUserName'", TextView.class);
        target.mRealName = Utils.findRequiredViewAsType(source, R.id.personal_information_real_name_tv, "field 'mRealName'", TextView.class);
        target.mInformationPhone = Utils.findRequiredViewAsType(source, R.id.personal_information_phone_tv, "field 'mInformationPhone'", TextView.class);
        target.mInformationId = Utils.findRequiredViewAsType(source, R.id.personal_information_id_tv, "field 'mInformationId'", TextView.class);
        target.mInformationGender = Utils.findRequiredViewAsType(source, R.id.personal_information_gender_tv, "field 'mInformationGender'", TextView.class);
        // The real-name row is both a bound field and a click source, so it is looked up once and
        // then cast for the field.
        View view = Utils.findRequiredView(source, R.id.personal_information_real_name_rl, "field 'mRealNameRl' and method 'OnClick'");
        target.mRealNameRl = Utils.castView(view, R.id.personal_information_real_name_rl, "field 'mRealNameRl'", RelativeLayout.class);
        // The clickable views are kept in fields so unbind can remove their listeners.
        viewRealNameRl = view;
        // The debouncing listener suppresses a second click that arrives right after the first. It
        // adds to the activity's own fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // The next three views are only click sources and are never stored on the activity.
        view = Utils.findRequiredView(source, R.id.personal_information_modify_tv, "method 'OnClick'");
        viewModifyTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_information_copy_tv, "method 'OnClick'");
        viewCopyTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_update_wechat_rl, "method 'OnClick'");
        viewUpdateWechatRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PersonalInformationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields and removing listeners drops the references between views
        // and activity in both directions.
        target.mHeadImg = null;
        target.mUserName = null;
        target.mRealName = null;
        target.mInformationPhone = null;
        target.mInformationId = null;
        target.mInformationGender = null;
        target.mRealNameRl = null;

        viewRealNameRl.setOnClickListener(null);
        viewRealNameRl = null;
        viewModifyTv.setOnClickListener(null);
        viewModifyTv = null;
        viewCopyTv.setOnClickListener(null);
        viewCopyTv = null;
        viewUpdateWechatRl.setOnClickListener(null);
        viewUpdateWechatRl = null;
    }
}
