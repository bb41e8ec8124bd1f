package com.veltatec.base.mvp;

import android.content.Context;

import androidx.fragment.app.Fragment;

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
}
