/*
 * Base for the app's activities. onCreate sets the layout when getLayoutId is non-zero, binds
 * ButterKnife views, creates the loading dialog and registers with EventBus when regEvent is true;
 * onPostCreate then calls initView, after subclass onCreate work. onDestroy undoes the
 * registration, closes a showing dialog and unbinds. showEmptyView and showErrorView place one
 * shared TextView over the content below the action bar, and hideEmptyView hides it.
 */
package com.veltatec.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.veltatec.base.utils.EventBusUtils;
import com.veltatec.base.widget.dialog.LoadingDialog;
import com.veltatec.baselib.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * <pre>
 *     desc   : 基类 Activity：设置布局、绑定控件、注册事件，并在 onCreate 全部返回后调用 initView
 * </pre>
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;

    protected LoadingDialog loadingDialog;

    private Unbinder unbinder;

    /** 空数据或出错时盖在内容上的提示 */
    private TextView stateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // A layout id of 0 skips setContentView, so such a subclass gets no content view from
        // here.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        // Bound after setContentView so ButterKnife can find the layout's views.
        unbinder = ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this);
        if (regEvent()) {
            EventBusUtils.register(this);
        }
    }

    /**
     * 子类的 onCreate（如 ActionBarActivity 找 actionBar）都已返回，这里再初始化界面
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // regEvent is asked again here, so it must return the same value as in onCreate for the
        // unregister to match the register.
        if (regEvent()) {
            EventBusUtils.unregister(this);
        }
        // A dialog still showing when its activity is destroyed would leak its window, so it is
        // dismissed first.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        unbinder.unbind();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    /**
     * 返回 true 时注册 EventBus
     */
    protected boolean regEvent() {
        return false;
    }

    protected boolean isActionBar() {
        return false;
    }

    public void showEmptyView() {
        showStateView(getString(R.string.base_empty));
    }

    public void showErrorView() {
        showStateView(getString(R.string.base_error));
    }

    public void hideEmptyView() {
        if (stateView != null) {
            stateView.setVisibility(View.GONE);
        }
    }

    /**
     * 提示盖在标题栏下面的内容上
     */
    private void showStateView(String text) {
        FrameLayout content = findViewById(android.R.id.content);
        // Created and added once on first use; later calls only update margin, text and
        // visibility.
        if (stateView == null) {
            stateView = new TextView(this);
            stateView.setGravity(Gravity.CENTER);
            stateView.setBackgroundResource(R.color.base_background);
            stateView.setTextColor(getResources().getColor(R.color.base_text_gray));
            content.addView(stateView);
        }
        View bar = findViewById(R.id.actionbar);
        // The view was added to a FrameLayout without explicit params, so it holds
        // FrameLayout.LayoutParams and the cast holds.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) stateView.getLayoutParams();
        // getBottom is the bar's bottom edge in pixels, so a bar ending at 168 puts the text's top
        // at 168; a page with no actionbar view uses 0, and a bar not yet laid out also gives 0.
        params.topMargin = bar == null ? 0 : bar.getBottom();
        stateView.setLayoutParams(params);
        stateView.setText(text);
        stateView.setVisibility(View.VISIBLE);
    }
}
