/*
 * RecyclerView adapter over the caller's own list, with an optional header view at position 0 and
 * an optional footer view at the last position. getItemViewType returns two reserved negative
 * types for the header and footer. For other items it asks the IMulItemViewType, or returns 0 and
 * uses the single layout id. onCreateViewHolder wraps the header or footer view directly and
 * inflates a layout for other types. onBindViewHolder turns the adapter position into a list index
 * and passes the item to the subclass's onBind.
 */
package com.veltatec.base.superadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView 的通用适配器：一个或多种条目布局，可加一个头部和一个尾部。
 * 数据是调用方的 List 本身，调用方改了它再调 notifyDataSetHasChanged。
 */
public abstract class SuperAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> {

    /**
     * Reserved types for the header and footer; view types returned by an IMulItemViewType must
     * not equal these two values.
     */
    private static final int TYPE_HEADER = -0x100;
    private static final int TYPE_FOOTER = -0x101;

    protected final Context mContext;
    /**
     * This is the caller's list itself, not a copy. Edits made to it appear after
     * notifyDataSetHasChanged, and clear() empties the caller's list.
     */
    protected final List<T> mData;
    private int mLayoutResId;
    private IMulItemViewType<T> mMulItemViewType;
    private View mHeaderView;
    private View mFooterView;

    public SuperAdapter(Context context, List<T> data, int layoutResId) {
        mContext = context;
        mData = data;
        mLayoutResId = layoutResId;
    }

    /**
     * mulItemViewType 为 null 时用 offerMultiItemViewType()
     */
    public SuperAdapter(Context context, List<T> data, IMulItemViewType<T> mulItemViewType) {
        mContext = context;
        mData = data;
        // A null argument falls back to offerMultiItemViewType(). That method is called during
        // construction, before any subclass fields are initialized, so an override cannot rely on
        // them.
        mMulItemViewType = mulItemViewType == null ? offerMultiItemViewType() : mulItemViewType;
    }

    protected IMulItemViewType<T> offerMultiItemViewType() {
        return null;
    }

    /**
     * layoutPosition 是条目在列表中的位置，有头部时从 1 开始
     */
    public abstract void onBind(SuperViewHolder holder, int viewType, int layoutPosition, T item);

    public Context getContext() {
        return mContext;
    }

    @Override
    public int getItemCount() {
        // Example: 10 items with a header and a footer give 12 positions, with the footer at
        // position 11.
        return mData.size() + (hasHeaderView() ? 1 : 0) + (hasFooterView() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeaderView() && position == 0) {
            return TYPE_HEADER;
        }
        // Checked after the header test, so a header with an empty list still resolves position 0
        // to the header.
        if (hasFooterView() && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        // With a header, position 3 maps to list index 2; without one, the position and the index
        // are equal.
        int index = dataIndex(position);
        return mMulItemViewType == null ? 0 : mMulItemViewType.getItemViewType(index, mData.get(index));
    }

    @NonNull
    @Override
    public SuperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            View view = viewType == TYPE_HEADER ? mHeaderView : mFooterView;
            // A View can have only one parent. Detaching it from any earlier parent stops the add
            // from throwing IllegalStateException when a new holder is created for it.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // Views built in code without layout params get full width and wrap their own height.
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new SuperViewHolder(view);
        }
        // In single-layout mode every non-header, non-footer type is 0 and uses mLayoutResId.
        int layoutId = mMulItemViewType == null ? mLayoutResId : mMulItemViewType.getLayoutId(viewType);
        return new SuperViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SuperViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType != TYPE_HEADER && viewType != TYPE_FOOTER) {
            // Passes the adapter position as layoutPosition, which is one more than the list index
            // when a header is present.
            onBind(holder, viewType, position, mData.get(dataIndex(position)));
        }
    }

    private int dataIndex(int position) {
        return hasHeaderView() ? position - 1 : position;
    }

    public boolean hasHeaderView() {
        return mHeaderView != null;
    }

    public void addHeaderView(View header) {
        mHeaderView = header;
        // Refreshes everything, because adding or replacing the header shifts every data position
        // by one.
        notifyDataSetChanged();
    }

    public View getFooterView() {
        return mFooterView;
    }

    public boolean hasFooterView() {
        return mFooterView != null;
    }

    public void addFooterView(View footer) {
        mFooterView = footer;
        notifyDataSetChanged();
    }

    /**
     * Returns whether a footer was present before removal; the list is refreshed either way.
     */
    public boolean removeFooterView() {
        boolean had = hasFooterView();
        mFooterView = null;
        notifyDataSetChanged();
        return had;
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void notifyDataSetHasChanged() {
        notifyDataSetChanged();
    }
}
