/*
 * Pager adapter that serves fragments by position and page titles from the matching
 * HorizontalTabTitle; its constructor hands each fragment its title through setFragmentData.
 */
package com.veltatec.base.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.veltatec.base.bean.HorizontalTabTitle;
import com.veltatec.base.mvp.BaseFragment;

import java.util.List;

/**
 * 标签页的 Fragment 适配器：标题和 Fragment 按位置一一对应
 */
public class FragmentPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    private final List<HorizontalTabTitle> titles;
    private final List<BaseFragment> fragments;

    public FragmentPagerAdapter(FragmentManager fm, List<HorizontalTabTitle> titles, List<BaseFragment> fragments) {
        // BEHAVIOR_SET_USER_VISIBLE_HINT keeps the setUserVisibleHint calls on page change instead
        // of capping off-screen fragments at STARTED.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.titles = titles;
        this.fragments = fragments;
        // Titles are read with the fragments' index, so titles needs at least as many entries as
        // fragments; the page count comes from fragments alone.
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).setFragmentData(titles.get(i));
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position).getTitle();
    }
}
