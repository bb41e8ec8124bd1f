/*
 * Activity base that uses the shared tab layout; tabStrip and viewPager are declared for
 * subclasses and are not assigned in this class.
 */
package com.veltatec.base;

import androidx.viewpager.widget.ViewPager;

import com.veltatec.base.widget.PagerSlidingTabStrip;
import com.veltatec.baselib.R;

/**
 * 上面标签栏、下面 ViewPager 的页面
 */
public abstract class HorizontalTabActivity extends BaseActivity {

    protected PagerSlidingTabStrip tabStrip;
    protected ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.base_horizontal_tab_layout;
    }
}
