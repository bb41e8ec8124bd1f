/*
 * Shows the about page: a title and a version line built from Utils.getVersionName.
 */
package com.veltatec.app_purchased.mvp.ui;

import android.widget.TextView;

import com.veltatec.app_purchased.R;
import com.veltatec.base.ActionBarActivity;
import com.veltatec.base.mvp.BasePresenter;
import com.veltatec.base.utils.Utils;

/**
 * 关于我们：应用名称和版本
 */
public class AboutUsActivity extends ActionBarActivity {

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.about_us_layout;
    }

    @Override
    protected void initView() {
        // initView runs from onPostCreate after ActionBarActivity's onCreate has returned, so the
        // title bar exists by now.
        setTitleText("关于我们");
        TextView versionTv = findViewById(R.id.about_us_version_tv);
        // A version name of 1.2.0 gives the line 版本 1.2.0.
        versionTv.setText("版本 " + Utils.getVersionName());
    }
}
