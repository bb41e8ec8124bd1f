/*
 * A base activity that looks up the view with id actionbar and offers helpers to set its title,
 * right icon, text size, centre view and background. isActionBar returns true to the base classes.
 */
package com.veltatec.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.veltatec.base.mvp.BasePresenter;
import com.veltatec.base.widget.ActionBar;
import com.veltatec.baselib.R;

/**
 * <pre>
 *     desc   : 继承该BaseActivity即可使用ActionBar
 * </pre>
 */
public abstract class ActionBarActivity<P extends BasePresenter> extends BaseMvpActivity<P> {

    protected ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lookup runs after super.onCreate. findViewById returns null when the layout has no
        // such id, and the setters that check for null then do nothing.
        actionBar = findViewById(R.id.actionbar);
    }

    protected void setTitleText(String title) {//主标题
        if (actionBar != null) {
            actionBar.setCenterText(title);
        }
    }
    protected void setRightIcon(int drawableRes, View.OnClickListener onClickListener) {
            actionBar.setRightIcon(drawableRes, onClickListener);
    }
    protected void setTextSize(int size) {
        actionBar.setCenterTextSize(size);
    }

    protected void setTitleText(int title) {//主标题
        if (actionBar != null) {
            actionBar.setCenterText(getString(title));
        }
    }

    protected void setCenterView(View centerView) {
        if (actionBar != null) {
            actionBar.setCenterView(centerView);
        }
    }
    protected void setBackground(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse;
        // "#FF0000", for example, gives opaque red.
        actionBar.setBackgroundColor(Color.parseColor(color));
    }
    @Override
    protected boolean isActionBar() {
        return true;
    }
}
