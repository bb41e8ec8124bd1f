/*
 * Base presenter that holds a view, which its owner attaches and detaches, and a model that
 * createModule builds the first time getModule is called. The loading helpers reach the view only
 * while one is attached, so after detachView they do nothing.
 */
package com.veltatec.base.mvp;

/**
 * 基本的presenter：持有 view 和 model
 */
public abstract class BasePresenter<M extends IBaseModel, V extends IBaseView> {

    private M module;

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public V getView() {
        return view;
    }

    public M getModule() {
        // The model is created lazily, once, and then reused for the presenter's lifetime.
        if (module == null) {
            module = createModule();
        }
        return module;
    }

    protected abstract M createModule();

    public abstract void start();

    public void showLoading() {
        if (isViewAttached()) {
            view.showLoading();
        }
    }

    public void dismissLoading() {
        if (isViewAttached()) {
            view.dismissLoading();
        }
    }
}
