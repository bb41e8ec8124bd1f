/*
 * Tab bar for a ViewPager: setViewPager builds one equal-width TextView per adapter page, and a
 * tab click selects its page. The pager's page-change callback recolours the tabs and triggers a
 * redraw, and onDraw paints a 2dp bar under the tab at the pager's current index.
 */
package com.veltatec.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.veltatec.base.utils.PxUtils;
import com.veltatec.baselib.R;

/**
 * ViewPager 的标签栏：每页一个标题，点标题切换页面，选中的标题下面画一条线
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private ViewPager pager;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab container to the scroll view's width so the weighted tabs fill it.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // Ensures onDraw runs so the indicator bar is painted.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(getResources().getColor(R.color.tab_src_color));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Page changes from swipes or code, not only tab clicks, refresh the selection.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs();
            }
        });
        tabsContainer.removeAllViews();
        // The adapter must be set on the pager before this call; its count and titles are read
        // once here, so later adapter changes show only after setViewPager runs again.
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            // Width 0 with weight 1 gives every tab an equal share.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == pager.getCurrentItem();
            tab.setSelected(selected);
            // The selected tab uses the same colour as the indicator bar.
            tab.setTextColor(getResources().getColor(selected ? R.color.tab_src_color : R.color.base_text));
        }
        // Redraws so onDraw moves the indicator to the new tab.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing to draw before setViewPager or with an empty adapter.
        if (pager == null || tabsContainer.getChildCount() == 0) {
            return;
        }
        // Tab index equals page index because tabs were added in adapter order.
        View tab = tabsContainer.getChildAt(pager.getCurrentItem());
        int height = getHeight();
        canvas.drawRect(tab.getLeft(), height - PxUtils.dp2px(2), tab.getRight(), height, indicatorPaint);
    }
}
