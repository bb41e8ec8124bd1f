/*
 * Wires HomeFragment's views from a given root view and sends clicks on three of them to the
 * fragment's OnClick, then undoes all of it on unbind. The constructor looks up each view by id,
 * casts it to the field's declared type and stores it in the fragment. The banner, refresh layout,
 * course list and classification layout are only looked up. The two image buttons and the search
 * area also get a click listener, and this object keeps those three views so unbind can detach the
 * listeners.
 */
package com.veltatec.app_home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltatec.app_home.R;
import com.veltatec.base.widget.pulltorefresh.PullToRefreshLayout;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private HomeFragment target;

    /**
     * Kept only so unbind can remove the listener set on this view; the same holds for the next
     * two fields.
     */
    private View mBtn1View;
    private View mBtn2View;
    private View mSearchRlView;

    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        target.mBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'mBanner'", Banner.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ptrl_list, "field 'refreshLayout'", PullToRefreshLayout.class);
        target.mCourseRc = Utils.findRequiredViewAsType(source, R.id.home_coures_list_rc, "field 'mCourseRc'", RecyclerView.class);
        // The description names both the field and the click method, so a failed lookup reports
        // what needs this id; the view found once is reused for the cast and the listener.
        View view = Utils.findRequiredView(source, R.id.home_btn_img_1, "field 'mBtn1' and method 'OnClick'");
        target.mBtn1 = Utils.castView(view, R.id.home_btn_img_1, "field 'mBtn1'", ImageView.class);
        mBtn1View = view;
        // Each wrapper passes the clicked view to OnClick, which lets one fragment method serve
        // all three clickable views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_btn_img_2, "field 'mBtn2' and method 'OnClick'");
        target.mBtn2 = Utils.castView(view, R.id.home_btn_img_2, "field 'mBtn2'", ImageView.class);
        mBtn2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        target.mSubjectMapll = Utils.findRequiredViewAsType(source, R.id.classification_ll, "field 'mSubjectMapll'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.search_rl, "field 'mSearchRl' and method 'OnClick'");
        target.mSearchRl = Utils.castView(view, R.id.search_rl, "field 'mSearchRl'", RelativeLayout.class);
        mSearchRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind throw instead of touching the
        // fragment again.
        this.target = null;

        target.mBanner = null;
        target.refreshLayout = null;
        target.mCourseRc = null;
        target.mBtn1 = null;
        target.mBtn2 = null;
        target.mSubjectMapll = null;
        target.mSearchRl = null;

        // Each listener captured the fragment passed to the constructor, so removing it stops
        // these views from keeping the fragment reachable and stops clicks from reaching it after
        // unbind.
        mBtn1View.setOnClickListener(null);
        mBtn1View = null;
        mBtn2View.setOnClickListener(null);
        mBtn2View = null;
        mSearchRlView.setOnClickListener(null);
        mSearchRlView = null;
    }
}
