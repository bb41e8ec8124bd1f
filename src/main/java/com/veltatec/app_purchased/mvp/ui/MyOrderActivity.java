/*
 * Order screen with four tabs in a NoScrollViewPager, each tab a fragment for one kind of order,
 * and a tab strip bound to the pager. The tab to open is chosen from the optional "exchange"
 * extra, matched against the tab titles; KMallActivity sends "兑换订单" to open the fourth tab.
 */
package com.veltatec.app_purchased.mvp.ui;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.veltatec.app_purchased.R;
import com.veltatec.app_purchased.R2;
import com.veltatec.base.ActionBarActivity;
import com.veltatec.base.adapter.FragmentPagerAdapter;
import com.veltatec.base.bean.HorizontalTabTitle;
import com.veltatec.base.mvp.BaseFragment;
import com.veltatec.base.mvp.BasePresenter;
import com.veltatec.base.widget.NoScrollViewPager;
import com.veltatec.base.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/purchased/MyOrderActivity")
public class MyOrderActivity extends ActionBarActivity {
    private BaseFragment myOrderFragment;
    @BindView(R2.id.psts_tabs)
    PagerSlidingTabStrip pagerSlidingTabStrip;
    @BindView(R2.id.vp_content)
    NoScrollViewPager noScrollViewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.my_order_layout;
    }

    @Override
    protected void initView() {
        // 通过arouter传值来判断应该跳转到哪一个fragment页面 arouter每个="传递参数"都对应不同的fragment
        String data = getIntent().getStringExtra("exchange");
        // data is null when the extra is absent; then no branch below matches and setCurrentItem
        // is not called.
        actionBar.setCenterText("我的订单");
        //  适配器 ViewPager + fragment适配器 FragmentPagerAdapter
        List<HorizontalTabTitle> titleList = new ArrayList<>();
        // Titles and fragments are passed to the adapter as two lists in the same order, so the
        // nth title labels the nth fragment.
        titleList.add(new HorizontalTabTitle("课程订单"));
        titleList.add(new HorizontalTabTitle("拼团订单"));
        titleList.add(new HorizontalTabTitle("实物订单"));
        titleList.add(new HorizontalTabTitle("兑换订单"));

        List<BaseFragment> fragmentList = new ArrayList<>();
        //创建相应的fragment
        fragmentList.add(new CourseOrderFragment());
        fragmentList.add(new GroupOrderFragment());
        fragmentList.add(new PhysicalOrderFragment());
        fragmentList.add(new ExchangeOrderFragment());

        // The offscreen limit of 4 set next reaches every other page of the four, so every page
        // stays created while paging.
        noScrollViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), titleList, fragmentList));
        // 设置预加载数量
        noScrollViewPager.setOffscreenPageLimit(4);
        // 根据传入的值选中对应的页面
        if ("兑换订单".equals(data)) {
            // Indices follow the order of titleList.
            noScrollViewPager.setCurrentItem(3);
        } else if ("实物订单".equals(data)) {
            noScrollViewPager.setCurrentItem(2);
        } else if ("拼团订单".equals(data)) {
            noScrollViewPager.setCurrentItem(1);
        } else if ("课程订单".equals(data)) {
            noScrollViewPager.setCurrentItem(0);
        }
        // pagerSlidingTabStrip 绑定viewpager
        pagerSlidingTabStrip.setViewPager(noScrollViewPager);
    }

    @OnClick({})
    public void OnClick(View view) {

    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created; this screen makes no requests of its own.
        return null;
    }
}
