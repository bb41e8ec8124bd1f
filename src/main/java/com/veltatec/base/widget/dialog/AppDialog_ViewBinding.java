/*
 * Wires an AppDialog to its inflated layout. The constructor looks up each required view by id and
 * stores it in the dialog's fields. It routes clicks on the left, right, cancel, minus and plus
 * views to the dialog's single onClick method. The five clickable views are also kept here so
 * unbind can detach their listeners. unbind reverses the constructor by clearing the dialog's view
 * fields and listeners, and it may run only once per binding.
 */
package com.veltatec.base.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltatec.baselib.R;

public class AppDialog_ViewBinding implements Unbinder {
    /**
     * Dialog receiving the views; unbind sets it to null, which is how a second unbind is
     * detected.
     */
    private AppDialog target;

    /**
     * Click-target views kept only so unbind can remove the listeners attached to them; the minus
     * and plus views have no matching dialog field.
     */
    private View viewBtnLeft;

    private View viewBtnRight;

    private View viewTvCancel;

    private View viewMinus;

    private View viewPlus;

    /**
     * Each lookup throws if the id is missing from source or the view has the wrong type, and the
     * quoted description names the field or method in the error message.
     */
    public AppDialog_ViewBinding(AppDialog target, View source) {
        this.target = target;

        View view;
        target.dialogLayout = Utils.findRequiredViewAsType(source, R.id.dialog_layout, "field 'dialogLayout'", LinearLayout.class);
        target.llCenter = Utils.findRequiredViewAsType(source, R.id.ll_center, "field 'llCenter'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.edtInput = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'edtInput'", EditText.class);
        target.ivMinus = Utils.findRequiredViewAsType(source, R.id.iv_minus, "field 'ivMinus'", ImageView.class);
        target.edtCount = Utils.findRequiredViewAsType(source, R.id.edt_count, "field 'edtCount'", EditText.class);
        target.ivPlus = Utils.findRequiredViewAsType(source, R.id.iv_plus, "field 'ivPlus'", ImageView.class);
        target.llCountView = Utils.findRequiredViewAsType(source, R.id.ll_count_view, "field 'llCountView'", LinearLayout.class);
        // Fetched as a plain View first so the same instance can both be cast into btnLeft and
        // receive the click listener.
        view = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onClick'");
        target.btnLeft = Utils.castView(view, R.id.btn_left, "field 'btnLeft'", Button.class);
        viewBtnLeft = view;
        // The debouncing listener drops a click that follows another too quickly, so a double tap
        // does not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClick'");
        target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", Button.class);
        viewBtnRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.btnLine = Utils.findRequiredView(source, R.id.btn_line, "field 'btnLine'");
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.ll_content_layout, "field 'contentLayout'", LinearLayout.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.tvBottomTitle = Utils.findRequiredViewAsType(source, R.id.tv_bottom_title, "field 'tvBottomTitle'", TextView.class);
        target.llContext = Utils.findRequiredViewAsType(source, R.id.ll_context, "field 'llContext'", LinearLayout.class);
        target.sLayoutContent = Utils.findRequiredViewAsType(source, R.id.sLayout_content, "field 'sLayoutContent'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        viewTvCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Only a listener is attached here; this view is not stored in any dialog field.
        view = Utils.findRequiredView(source, R.id.minus, "method 'onClick'");
        viewMinus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.plus, "method 'onClick'");
        viewPlus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AppDialog target = this.target;
        // A second unbind fails fast instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every field the constructor set, so the dialog keeps no views from this layout.
        target.dialogLayout = null;
        target.llCenter = null;
        target.tvTitle = null;
        target.tvContent = null;
        target.edtInput = null;
        target.ivMinus = null;
        target.edtCount = null;
        target.ivPlus = null;
        target.llCountView = null;
        target.btnLeft = null;
        target.btnRight = null;
        target.btnLine = null;
        target.contentLayout = null;
        target.llBottom = null;
        target.tvBottomTitle = null;
        target.llContext = null;
        target.sLayoutContent = null;
        target.tvCancel = null;

        // Removing the listeners drops the anonymous instances, which capture target, so the views
        // no longer reach the dialog after unbind.
        viewBtnLeft.setOnClickListener(null);
        viewBtnLeft = null;
        viewBtnRight.setOnClickListener(null);
        viewBtnRight = null;
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
        viewMinus.setOnClickListener(null);
        viewMinus = null;
        viewPlus.setOnClickListener(null);
        viewPlus = null;
    }
}
