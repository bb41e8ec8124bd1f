/*
 * Builds the home tab: a banner, subject entry buttons, and a course list filled column by column.
 * A refresh clears the column state and calls presenter.start(). totalList then draws the banner
 * and subject buttons, stores the column list and requests the first batch. loadList sends up to
 * four columns per request and advances columnIndex. columnCourseData maps each returned group
 * back to its column and appends a header and its courses to mCourseLists for the adapter.
 * Load-more repeats loadList until the columns run out, and title clicks open ColumnMoreActivity
 * for one column.
 */
package com.veltatec.app_home.ui;

import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.veltatec.app_home.R;
import com.veltatec.app_home.R2;
import com.veltatec.app_home.adapter.HomeCourseListAdapter;
import com.veltatec.app_home.adapter.ImageAdapter;
import com.veltatec.app_home.bean.BannerInfo;
import com.veltatec.app_home.bean.ColumnCourseBean;
import com.veltatec.app_home.bean.CombinaBean;
import com.veltatec.app_home.bean.ResultColumnCourseBean;
import com.veltatec.app_home.bean.TotalListBean;
import com.veltatec.app_home.mvp.HomePresenter;
import com.veltatec.app_home.mvp.contract.HomeContract;
import com.veltatec.base.listener.OnListItemClickListener;
import com.veltatec.base.mvp.BaseMvpFragment;
import com.veltatec.base.utils.ActivityToActivity;
import com.veltatec.base.utils.ImageUtils;
import com.tamic.novate.util.NetworkUtil;
import com.veltatec.base.utils.PxUtils;
import com.veltatec.base.utils.SpaceItemDecoration;
import com.veltatec.base.utils.ToastUtils;
import com.veltatec.base.widget.pulltorefresh.OnPullRefreshListener;
import com.veltatec.base.widget.pulltorefresh.PullToRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/HomeFragment")
public class HomeFragment extends BaseMvpFragment<HomePresenter> implements HomeContract.View ,OnListItemClickListener ,OnPullRefreshListener, View.OnClickListener,HomeCourseListAdapter.OnTagClickListener {

    private HomeCourseListAdapter mHomeCourseListAdapter;
    @BindView(R2.id.home_ban)
    Banner mBanner;
    /**
     * Replaced by the response's banner list in totalList. The banner click handler reads it by
     * position, so it has to line up with the list given to the banner's adapter.
     */
    private List<TotalListBean.DataBean.BannerListBean> bannerList = new ArrayList<>();
    private ArrayList<BannerInfo> localImages = new ArrayList<>();
    @BindView(R2.id.home_course_rc)
    RecyclerView mCourseRc;
    @BindView(R2.id.home_btn_img_1)
    ImageView mBtn1;
    @BindView(R2.id.home_btn_img_2)
    ImageView mBtn2;
    @BindView(R2.id.search_rl)
    RelativeLayout mSearchRl;
    @BindView(R2.id.subject_map_ll)
    LinearLayout mSubjectMapll;
    /**
     * Square subject entries from the last summary; the two image button listeners read it at
     * click time.
     */
    private List<TotalListBean.DataBean.SubjectMapBean.SquareBean> subjectMapSquare;
    @BindView(R2.id.home_course_ptrl_list)
    PullToRefreshLayout refreshLayout;
    /**
     * Raw list mixing column-info headers, CombinaBean groups and single course beans in display
     * order; it is shared with the adapter.
     */
    private ArrayList mCourseLists = new ArrayList();
    /**
     * Index of the next column to request. After loadList it sits one past the last column sent,
     * and columnCourseData relies on that to map groups back to columns.
     */
    private int columnIndex =0;
    /**
     * Columns from the last summary, in order; loadList walks it by columnIndex.
     */
    private List<TotalListBean.DataBean.ColumnInfoListBean> columnInfoList = new ArrayList<>();

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment_layout;
    }

    @Override
    protected void initView() {
        refreshLayout.setOnPullRefreshListener(this);
         // The item listener is null; tag and title clicks arrive through setOnTagListener
         // instead.
         mHomeCourseListAdapter = new HomeCourseListAdapter(mContext,mCourseLists,null);
        mCourseRc.setLayoutManager(new LinearLayoutManager(mContext));
        mCourseRc.addItemDecoration(new SpaceItemDecoration(2,PxUtils.dp2px(16)));
        mCourseRc.setAdapter(mHomeCourseListAdapter);
        mCourseRc.setNestedScrollingEnabled(false);
        mHomeCourseListAdapter.setOnTagListener(this);
        // The first load takes the same path as a pull-to-refresh.
        onRefresh();
        GrowingIO.getInstance().setEvar("test","haha");
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        // Stopping both indicators ends the spinner for refresh and load-more alike.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void bannerData(List<BannerInfo> data) {
        // Appends, so repeated calls add to the banners already held.
        localImages.addAll(data);
    }

    @Override
    public void totalList(TotalListBean totalListBean) {
        if(totalListBean!=null){
            bannerList.clear();
            bannerList = totalListBean.getData().getBannerList();
            // The banner gets a new ImageAdapter over this list and restarts. It also follows this
            // fragment's lifecycle through the observer.
            mBanner.addBannerLifecycleObserver(this)//添加生命周期观察者
                    .setAdapter(new ImageAdapter(bannerList))
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(Object data, int position) {
                            // The banner's position indexes bannerList, and that entry's url opens
                            // in a web view.
                            String url = bannerList.get(position).getUrl();
                            ActivityToActivity.toWebView(mContext,url);
                        }
                    })
                    .setIndicator(new CircleIndicator(getActivity()))
                    .start();
        }
        // Without a subject map the circles and squares are skipped; the columns still load.
        TotalListBean.DataBean.SubjectMapBean subjectMap = totalListBean.getData().getSubjectMap();
        //加载中部的圆形btn
        if(subjectMap!=null && subjectMap.getCircular()!=null && subjectMap.getCircular().size()>0){
            // Removing the old circles first keeps a refresh from adding them twice.
            if(mSubjectMapll.getChildCount()>0){
                mSubjectMapll.removeAllViews();
            }
            for(int k=0;subjectMap.getCircular().size()>k;k++){
                ImageView imageView;
                LinearLayout aLinLayout =new LinearLayout(mContext);
                // Each circle is a vertical column 52dp wide with a 16dp left margin. It holds a
                // 52x52dp image above a label.
                LinearLayout.LayoutParams linLayParmfirst=new LinearLayout.LayoutParams( PxUtils.dp2px(52), LinearLayout.LayoutParams.WRAP_CONTENT);
                aLinLayout.setOrientation(LinearLayout.VERTICAL);
                linLayParmfirst.leftMargin= PxUtils.dp2px(16);
                aLinLayout.setId(k);
                mSubjectMapll.addView(aLinLayout,linLayParmfirst);
                imageView = new ImageView(mContext);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(PxUtils.dp2px(52), PxUtils.dp2px(52));
                ImageUtils.loadImage(imageView,subjectMap.getCircular().get(k).getImageUrl());
                aLinLayout.addView(imageView,layoutParams);

                TextView textView = new TextView(mContext);
                textView.setText(subjectMap.getCircular().get(k).getSubjectName());
                textView.setTextColor(Color.parseColor("#333333"));
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(11);
                aLinLayout.addView(textView);
                // The anonymous listener needs an effectively final copy of k.
                int finalK = k;
                aLinLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the click to GrowingIO's VdsAgent before navigating to the
                        // subject page "/subject/" plus its id.
                        VdsAgent.onClick(this, v);
                        ActivityToActivity.toXRKMMWebView(mContext, "/subject/"+subjectMap.getCircular().get(finalK).getId());
                    }
                });
            }
        }
        subjectMapSquare = subjectMap==null ? null : subjectMap.getSquare();
        // Square entries 0 and 1 feed the two image buttons; a single entry fills only the first.
        if(subjectMapSquare!=null && subjectMapSquare.size() >0){
            ImageUtils.loadImage(mBtn1,subjectMapSquare.get(0).getImageUrl());
            mBtn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    ActivityToActivity.toXRKMMWebView(mContext, "/subject/"+subjectMapSquare.get(0).getId());
                }
            });
            if(subjectMapSquare.size() >1){
                ImageUtils.loadImage(mBtn2,subjectMapSquare.get(1).getImageUrl());
                mBtn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        ActivityToActivity.toXRKMMWebView(mContext,"/subject/"+subjectMapSquare.get(1).getId());
                    }
                });
            }
        }

        // The column list is replaced by the response's list before loadList, which reads it from
        // columnIndex; onRefresh set columnIndex back to 0.
        columnInfoList = totalListBean.getData().getColumnInfoList();
        loadList();


    }

    @Override
    public void columnCourseData(ColumnCourseBean bean) {
        // Each group in the reply holds the courses for one requested column. A group is tied to a
        // column through the columnInfoId of its first course.
        List<ColumnCourseBean.DataBean.CourseListBeanX> courseList = bean.getData().getCourseList();

        // The outer loop walks every column and the inner loop every group. A group is added for
        // each column whose id matches, and the header appended comes from columnIndex arithmetic,
        // not from j.
        for(int j=0; columnInfoList.size() >j;j++){
            for(int i= 0; courseList.size()>i ;i++){
                // A null or empty course list is skipped, and the scan goes on to the next group.
                if(courseList.get(i).getCourseList()==null) continue;
                if(courseList.get(i).getCourseList().size()==0) continue;
                if(columnInfoList.get(j).getId() == courseList.get(i).getCourseList().get(0).getColumnInfoId()){
                    // The response covers the last courseList.size() columns requested, ending
                    // just before columnIndex, and groups are taken in request order. For example,
                    // columnIndex 8, size 4 and i 1 give index 8-(4-1)=5.
                    mCourseLists.add(columnInfoList.get(columnIndex-(courseList.size()-i)));
                    // Style 2 columns put all their courses into one CombinaBean row; other styles
                    // get one row per course.
                    if (columnInfoList.get(columnIndex-(courseList.size()-i)).getStyle()==2){
                        List<ColumnCourseBean.DataBean.CourseListBeanX.CourseListBean> combinaList = new ArrayList<>();
                        CombinaBean items = new CombinaBean();
                        for(int n=0;courseList.get(i).getCourseList().size()>n;n++){
                            if(courseList.get(i).getCourseList().size()>0){
                                combinaList.add(courseList.get(i).getCourseList().get(n));
                            }
                        }
                        items.setCourseListBeanXList(combinaList);
                        mCourseLists.add(items);
                    }else {
                        for(int n=0;courseList.get(i).getCourseList().size()>n;n++){
                            mCourseLists.add(courseList.get(i).getCourseList().get(n));
                        }
                    }
                }
            }

        }
        // One adapter refresh after all matched groups are appended.
        mHomeCourseListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Object tag, String msg) {
        super.onError(tag, msg);

    }

    @Override
    public void onRefresh() {
        // Without a network only a toast shows; the refresh still goes ahead.
        if(!NetworkUtil.isNetworkAvailable(mContext)){
            ToastUtils.show(mContext,"无网络连接。。。");
        }
        // Clearing the columns, and setting columnIndex to 0 below, makes the next loadList start
        // again from the first column.
        if(columnInfoList!=null) columnInfoList.clear();
       if(mHomeCourseListAdapter.hasFooterView())
           mHomeCourseListAdapter.clear();
        mCourseRc.removeAllViews();
        if(mHomeCourseListAdapter.hasFooterView())
           mHomeCourseListAdapter.removeFooterView();
        columnIndex = 0;
        mCourseLists.clear();
        // Starts the reload; results come back through the view callbacks above.
        presenter.start();
    }

    @Override
    public void onLoadMore() {
        // Continues from columnIndex with the next batch.
        loadList();
    }



    private void loadList() {
        // Columns not yet requested.
        int remainItem = columnInfoList.size() - columnIndex;
        int batchSize;
        List<ResultColumnCourseBean.DataBean.CourseReqsBean> list = new ArrayList<>();
        ResultColumnCourseBean.DataBean dataBeans = new ResultColumnCourseBean.DataBean();
        // Four or more remaining means a full batch of four. For example, with 10 columns the
        // first two calls send columns 0-3 and then 4-7, leaving 2.
        if (remainItem / 4 > 0) {
            batchSize = 4;
            for (int j = 0; j < batchSize; j++) {
                long id = columnInfoList.get(columnIndex).getId();
                columnIndex++;
                ResultColumnCourseBean.DataBean.CourseReqsBean courseReqsBean = new ResultColumnCourseBean.DataBean.CourseReqsBean();
                courseReqsBean.setColumnId(id);
                // Each column asks for page 1 with four courses.
                courseReqsBean.setPage(1);
                courseReqsBean.setPageSize(4);
                list.add(courseReqsBean);
            }
            dataBeans.setCourseReqs(list);
            presenter.getColumnCourse(dataBeans);
        } else {

            // Fewer than four remain, so this is the last batch and the adapter is told there is
            // no more. Since remainItem is below 4, remainItem%4 equals remainItem. In the
            // example, columns 8 and 9 go out and columnIndex becomes 10; with none left, the
            // request goes out with no entries.
            mHomeCourseListAdapter.isNoMore();
            batchSize = remainItem%4;
            for (int j = 0; j < batchSize; j++) {
                long id = columnInfoList.get(columnIndex).getId();
                columnIndex++;
                ResultColumnCourseBean.DataBean.CourseReqsBean courseReqsBean = new ResultColumnCourseBean.DataBean.CourseReqsBean();
                courseReqsBean.setColumnId(id);
                courseReqsBean.setPage(1);
                courseReqsBean.setPageSize(4);
                list.add(courseReqsBean);
            }
            dataBeans.setCourseReqs(list);
            presenter.getColumnCourse(dataBeans);
        }
    }



    @Override
    public void onItemClick(View view, int position) {

    }

    // 监听 Banner 生命周期
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Banner autoplay runs only while the fragment is resumed: it starts here and stops in
        // onPause.
        mBanner.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        mBanner.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 切记需要添加 这一步代码
        if(null != mBanner) mBanner.destroy();
    }


    @OnClick({R2.id.home_btn_img_1, R2.id.home_btn_img_2, R2.id.search_rl})
    public void OnClick(View view) {
        // library R.id values are not constants, so no switch here
        if (view.getId() != R.id.home_btn_img_1 && view.getId() != R.id.home_btn_img_2 && view.getId() == R.id.search_rl) {
            // Only a click on the search bar reaches this navigation; the two image buttons get
            // their own listeners in totalList.
            ActivityToActivity.toActivity("/home/search");
        }
    }

    @Override
    public void onCollectionClick(int position) {
        Log.d("Home","点击了第一个");
    }

    @Override
    public void onTitleClick(long id,String title) {
        // Opens ColumnMoreActivity with the column id as a string, which that activity parses back
        // to a long, and with the title for its action bar.
        ARouter.getInstance().build("/home/columnmore").withString("id", String.valueOf(id)).withString("title",String.valueOf(title)).navigation();

    }

    @Override
    public void onClick(View v) {
        // Only reports the click to GrowingIO's VdsAgent; no other action follows.
        VdsAgent.onClick(this, v);
    }
}
