/*
 * Base Fragment that ties the layout, ButterKnife bindings, an optional presenter and optional
 * EventBus registration to the view lifecycle. onCreateView inflates getLayoutId() and binds the
 * views. onViewCreated then creates and attaches the presenter and registers for events when
 * regEvent() is true. It calls initView last, so initView can use both the bound views and the
 * presenter. onDestroyView undoes these steps, and the loading calls are forwarded to the host
 * activity when it is a BaseMvpActivity.
 */
package com.veltatec.base.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veltatec.base.BaseMvpActivity;
import com.veltatec.base.utils.EventBusUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 基类 Fragment 实现 Mvp：presenter 在 initView 之前创建并绑定
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment implements IBaseView {

    protected P presenter;

    private Unbinder unbinder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new presenter is created each time the view is created, so one presenter lives for one
        // view, not for the whole fragment.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        if (regEvent()) {
            EventBusUtils.register(this);
        }
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters only when regEvent() is true, so regEvent() must return the same value here
        // as it did in onViewCreated.
        if (regEvent()) {
            EventBusUtils.unregister(this);
        }
        if (presenter != null) {
            presenter.detachView();
            // Cleared so the detached presenter is not reused; the next onViewCreated builds a
            // fresh one.
            presenter = null;
        }
        // Releases the ButterKnife bindings made in onCreateView, after the presenter is detached.
        unbinder.unbind();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    /**
     * This may return null, in which case no presenter is attached.
     */
    protected abstract P createPresenter();

    protected boolean regEvent() {
        return false;
    }

    @Override
    public void showLoading() {
        // Does nothing when the host activity is not a BaseMvpActivity, or when the fragment is
        // not attached and getActivity() is null.
        if (getActivity() instanceof BaseMvpActivity) {
            ((BaseMvpActivity) getActivity()).showLoading();
        }
    }

    @Override
    public void dismissLoading() {
        if (getActivity() instanceof BaseMvpActivity) {
            ((BaseMvpActivity) getActivity()).dismissLoading();
        }
    }

    @Override
    public void onError(Object entity, String error) {
    }

    @Override
    public void onEmpty(Object o) {
    }
}
