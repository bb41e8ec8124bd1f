/*
 * ViewHolder that caches child views by id, so repeated lookups while rebinding skip the search of
 * the item view.
 */
package com.veltatec.base.superadapter;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 缓存子控件的 ViewHolder
 */
public class SuperViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public SuperViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        View view = views.get(id);
        if (view == null) {
            // An id that is not found caches null, which get treats as a miss, so the search runs
            // again next time.
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // Unchecked cast: the caller's type must match the view's real class, or a
        // ClassCastException is thrown at the call site.
        return (T) view;
    }

    public SuperViewHolder setOnClickListener(int id, View.OnClickListener listener) {
        findViewById(id).setOnClickListener(listener);
        return this;
    }
}
