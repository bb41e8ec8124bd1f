/*
 * Ties a presenter's lifetime to the activity. onCreate builds the presenter through
 * createPresenter and attaches this activity as its view, and onDestroy detaches and drops it. It
 * also implements the IBaseView loading calls on the inherited loadingDialog, and leaves onError
 * and onEmpty empty for subclasses to override.
 */
package com.veltatec.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.veltatec.base.mvp.BasePresenter;
import com.veltatec.base.mvp.IBaseView;

/**
 * <pre>
 *     desc   : 基类 Activity 实现 Mvp
 * </pre>
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity implements IBaseView {

    protected P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createPresenter may return null; then nothing is attached, and the null check in
        // onDestroy skips the detach.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public void showLoading() {
        // Passes an empty title, so this overload never changes the dialog's current title text.
        showLoading("");
    }

    public void showLoading(String text) {
        // Shows the dialog only if it exists and is not already showing. A null or empty text
        // keeps whatever title was set before.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            if (!TextUtils.isEmpty(text)) {
                loadingDialog.setTitleText(text);
            }
            loadingDialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public Context getContext() {
        // Returns the mContext kept by BaseActivity rather than this activity directly.
        return this.mContext;
    }

    protected abstract P createPresenter();

    @Override
    public void onError(Object event, String errMsg) {
    }

    @Override
    public void onEmpty(Object event) {
    }
}
