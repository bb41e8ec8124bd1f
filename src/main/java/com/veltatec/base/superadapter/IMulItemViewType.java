/*
 * Lets SuperAdapter pick a view type for each item and a layout for each type.
 */
package com.veltatec.base.superadapter;

/**
 * 多种条目布局
 */
public interface IMulItemViewType<T> {

    int getViewTypeCount();

    int getItemViewType(int position, T item);

    int getLayoutId(int viewType);
}
