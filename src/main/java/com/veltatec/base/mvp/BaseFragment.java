/*
 * Base Fragment that stores the Context it is attached to in mContext. It also offers a no-op hook
 * that receives a tab title when the fragment is used as a pager page.
 */
package com.veltatec.base.mvp;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.veltatec.base.bean.HorizontalTabTitle;

/**
 * 基类 Fragment
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * 作为标签页时，FragmentPagerAdapter 传入这一页的标题
     */
    public void setFragmentData(HorizontalTabTitle title) {
    }
}
