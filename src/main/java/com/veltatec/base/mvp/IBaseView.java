package com.veltatec.base.mvp;

import android.content.Context;

/**
 * 基本view接口
 */

public interface IBaseView {

    /**
     * Shows the loading state; dismissLoading is the matching call that ends it.
     */
    void showLoading();

    /**
     * 加载完成
     */
    void dismissLoading();

    /**
     * 加载出错
     *
     * @param error 错误信息
     */
    void onError(Object entity, String error);

    /**
     * 没有数据
     */
    void onEmpty(Object entity);

    /**
     * 获取上下文
     * @return context
     */
    Context getContext();
}
