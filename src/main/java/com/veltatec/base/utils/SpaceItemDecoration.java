/*
 * Adds a fixed gap below each RecyclerView item. The constructor stores the spacing, and
 * getItemOffsets applies it as the bottom inset of every item.
 */
package com.veltatec.base.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView间距修饰
 */

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int spanCount;
    private int space;
    private boolean includeEdge;

    public SpaceItemDecoration(int spanCount,int spacing) {
        this.spacing=spacing;
        this.spanCount=spanCount;
        this.includeEdge=includeEdge;

    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        // Only the bottom inset is set, so every item gets the gap beneath it, including the last
        // one. Left, top and right are left untouched.
        outRect.bottom = spacing;

    }
}
