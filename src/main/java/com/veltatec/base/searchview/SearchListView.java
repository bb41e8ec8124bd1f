package com.veltatec.base.searchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SearchListView extends RecyclerView {

    public SearchListView(Context context) {
        super(context);
    }

    public SearchListView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public SearchListView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    // 以 AT_MOST 和极大高度测量，使列表展开显示全部条目
    @Override
    protected void onMeasure(int paramInt1, int paramInt2) {
        // 536870911 is Integer.MAX_VALUE >> 2, so it fits in the size bits below the mode bits,
        // and Integer.MIN_VALUE is the AT_MOST mode. The width spec is passed on unchanged.
        super.onMeasure(paramInt1, View.MeasureSpec.makeMeasureSpec(536870911, Integer.MIN_VALUE));
    }
}
