/*
 * Adapts a list on top of SuperAdapter: every bind sets a row click handler and then hands the row
 * to the subclass's onBindData. The click listener comes from the first constructor or from the
 * setter. The multi-type constructor leaves it null, and clicks are ignored until one is set.
 */
package com.veltatec.base.adapter;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltatec.base.BaseApplication;
import com.veltatec.base.listener.OnListItemClickListener;
import com.veltatec.base.superadapter.IMulItemViewType;
import com.veltatec.base.superadapter.SuperAdapter;
import com.veltatec.base.superadapter.SuperViewHolder;
import com.veltatec.baselib.R;

import java.util.List;

public abstract class BaseListAdapter<T> extends SuperAdapter<T> {
    protected OnListItemClickListener listener;

    public BaseListAdapter(Context context, List<T> datas, int layoutResId, OnListItemClickListener listener) {
        super(context, datas, layoutResId);
        this.listener = listener;
    }

    public BaseListAdapter(Context context, List<T> dataList, IMulItemViewType<T> mulItemViewType) {
        super(context, dataList, mulItemViewType);
    }

    public void setOnListItemClickListener(OnListItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBind(final SuperViewHolder viewHolder, int viewType, final int layoutPosition, T item) {
        // Each bind replaces the row's previous click handler, so the position captured here is
        // always the row's latest one.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (listener != null) {
                    // The view handed to the listener is the row's parent container, not the row
                    // itself.
                    listener.onItemClick((View) viewHolder.itemView.getParent(), layoutPosition);
                }
            }
        });
        onBindData(viewHolder, viewType, layoutPosition, item);
    }

    public abstract void onBindData(SuperViewHolder viewHolder, int viewType, int layoutPosition, T item);

    public void isNoMore() {
        // A footer is inflated only when none exists, so repeated calls add at most one.
        if (getFooterView() == null) {
            addFooterView(View.inflate(BaseApplication.getApplication(), R.layout.base_no_more_layout, null));
        }
    }
}
