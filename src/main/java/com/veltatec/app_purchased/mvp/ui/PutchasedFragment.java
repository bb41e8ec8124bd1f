/*
 * Shows the purchased tab: a header with the user's avatar, name, ID and coin balance, and a
 * pull-to-refresh list built from one shared list of mixed row objects. A refresh resets paging
 * state and starts the presenter, and loadInitData fills the list with a purchased-items section
 * and stores the column metadata. Load-more then fetches further pages of purchased items first,
 * and after those it requests column courses four columns at a time. Results come back through the
 * view callbacks, which append to the shared list and notify the adapter. Header clicks go to
 * login, orders, the coin mall, the wallet page or the profile, depending on login state.
 */
package com.veltatec.app_purchased.mvp.ui;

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
import com.veltatec.app_purchased.R;
import com.veltatec.app_purchased.R2;
import com.veltatec.app_purchased.adapter.PutchasedAdapter;
import com.veltatec.app_purchased.bean.ChargePageBean;
import com.veltatec.app_purchased.bean.ChargePageDataBean;
import com.veltatec.app_purchased.bean.LoadInitBean;
import com.veltatec.app_purchased.bean.PurchasedCombinaBean;
import com.veltatec.app_purchased.bean.PurchasedCourseBean;
import com.veltatec.app_purchased.bean.ResultCourseBean;
import com.veltatec.app_purchased.bean.ShowBalanceBean;
import com.veltatec.app_purchased.mvp.contrat.PurchasedContract;
import com.veltatec.app_purchased.mvp.presenter.PurchasedPresenter;
import com.veltatec.base.bean.User;
import com.veltatec.base.listener.OnListItemClickListener;
import com.veltatec.base.mvp.BaseMvpFragment;
import com.veltatec.base.utils.ActivityToActivity;
import com.veltatec.base.utils.ImageUtils;
import com.veltatec.base.utils.PxUtils;
import com.veltatec.base.utils.SpaceItemDecoration;
import com.veltatec.base.utils.UserInfoUtils;
import com.veltatec.base.utils.Utils;
import com.veltatec.base.widget.pulltorefresh.OnPullRefreshListener;
import com.veltatec.base.widget.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description:已购页面
 */
@Route(path = "/purchased/PutchasedFragment")
public class PutchasedFragment extends BaseMvpFragment<PurchasedPresenter> implements PurchasedContract.View, OnPullRefreshListener, PutchasedAdapter.OnTagClickListener, OnListItemClickListener {
    /**
     * 请求课程总数
     */
    private int chargeTotal;

    /**
     * 请求课程页面 以及返回 未购买课程和我的课程
     */
    private int columnIndex = 0;

    /**
     * 请求我的课程页面
     */
    private int chargePage = 1;


    /**
     * Column metadata from the init response. load() walks it in order using columnIndex.
     */
    private List<LoadInitBean.DataBean.ColumnInfoDTOListBean> columnInfoDTOList;

    /**
     * Backing list handed to the adapter in initView. Rows are appended here and the adapter is
     * then notified, so it holds section headers (column beans), purchased items, single courses
     * and combined-course beans in display order.
     */
    private List<Object> objects = new ArrayList<>();

    /**
     * Set by loadInitData; the coin-mall click does nothing until it is non-null.
     */
    private LoadInitBean.DataBean.CoinAccountRspBean coinAccountRsp;
    private PutchasedAdapter putchasedAdapter;
    /**
     * Recorded before the fast-click check, so it holds the last tapped view even when that tap is
     * ignored.
     */
    private int clickedViewId;
    /**
     * Assigned only in initView when a user is logged in, so it stays null otherwise and the
     * ID-copy click then returns early.
     */
    private User user;
    /**
     * Shown or hidden by showBalance according to the server flag.
     */
    @BindView(R2.id.putcased_my_money)
    LinearLayout mMyMoneyLL;
    @BindView(R2.id.putcased_rc_list)
    RecyclerView mPutchasedRecyclerView;
    @BindView(R2.id.putchased_ptrl)
    PullToRefreshLayout pullToRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.putchased_fragment_layout;
    }

    @Override
    protected void initView() {

        pullToRefreshLayout.setOnPullRefreshListener(this);
        // The adapter holds this same objects list, which is why the callbacks only append and
        // notify instead of passing new data.
        putchasedAdapter = new PutchasedAdapter(getActivity(), objects, null);
        //适配
        mPutchasedRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        mPutchasedRecyclerView.addItemDecoration(new SpaceItemDecoration(2, PxUtils.dp2px(16.0F)));
        mPutchasedRecyclerView.setAdapter(putchasedAdapter);
        mPutchasedRecyclerView.setNestedScrollingEnabled(false);
        //整列表点击事件
        putchasedAdapter.setOnTagListener(this);

        // Header content depends on login state at view creation; when logged out, the name asks
        // the user to log in and the ID-copy label is hidden.
        if (UserInfoUtils.isLogged()) {
            user = UserInfoUtils.getUser();
            ImageUtils.loadImageCircle(mAvatarImg, user.getUser_img());
            mUserNameTv.setText(user.getName());
            mUserIdTv.setText("ID:" + String.valueOf(user.getUser_id()));

        } else {
            mAvatarImg.setImageResource(R.mipmap.default_avatar);
            mUserNameTv.setText("登录");
            mUserIdTv.setText("Hi~ 欢迎来到示例乐园!");
            idCopyTv.setVisibility(View.GONE);

        }
        // The balance-visibility request is only made for a logged-in user, so when logged out the
        // money entry keeps its layout default.
        if (UserInfoUtils.isLogged()) {
            presenter.getShowBalance();
        }
        // Runs the same reset-and-start path as a pull-down, so the first load and later refreshes
        // behave alike.
        onRefresh();
    }


    @Override
    public void dismissLoading() {
        super.dismissLoading();
        pullToRefreshLayout.finishRefresh();
        pullToRefreshLayout.finishLoadMore();
    }

    @Override
    protected PurchasedPresenter createPresenter() {
        return new PurchasedPresenter();
    }


    //已购 - 我的界面底部三栏跟界面点击跳转
    /**
     * 头像
     */
    @BindView(R.id.putchased_avatar_img)
    ImageView mAvatarImg;
    /**
     * 昵称
     */
    @BindView(R.id.putchased_user_name_tv)
    TextView mUserNameTv;
    /**
     * id
     */
    @BindView(R.id.putchased_user_id_tv)
    TextView mUserIdTv;
    /**
     * k
     */
    @BindView(R.id.k_mall_tv)
    TextView mKmallTv;
    /**
     * k花商铺
     */
    @BindView(R.id.k_flower_mall_ll)
    RelativeLayout mKflowerMall;
    /**
     * 我的订单
     */
    @BindView(R.id.putcased_my_order)
    LinearLayout mMyOrderLL;

    /**
     * 无已购课程或未登录时显示的遮罩
     */
    @BindView(R.id.putcased_no_mask_rl)
    RelativeLayout noMaskRl;

    /**
     * 用户id复制
     */
    @BindView(R.id.putchased_user_id_copy)
    TextView idCopyTv;

    @Override
    public void loadInitData(LoadInitBean result) {
        // Rows are cleared first so that a repeated init response rebuilds the list rather than
        // appending to it.
        if (objects != null && objects.size() > 0) {
            objects.clear();
        }
        // chargeTotal is the purchased count rounded up to pages of 10, matching the page size
        // onLoadMore sends; for example 25 gives 25 / 10 + 1 = 3 pages and 30 gives exactly 3.
        if (result != null && result.getData() != null) {
            //返回请求课程总数
            chargeTotal = (result.getData().getChannelChargeTotal() % 10 == 0 ? (result.getData().getChannelChargeTotal() / 10) : (result.getData().getChannelChargeTotal() / 10 + 1));
            if (result.getData() != null && result.getData().getCoinAccountRsp() != null) {
                coinAccountRsp = result.getData().getCoinAccountRsp();
                mKmallTv.setText("K" + coinAccountRsp.getBalance());
            }
            //返回的课程的上面的信息。课程名字，大小之类的
            columnInfoDTOList = result.getData().getColumnInfoDTOList();

            //我的课程－返回标题以及加载的课程内容
            List<LoadInitBean.DataBean.ChannelChargeListRspsBean> channelChargeListRsps = result.getData().getChannelChargeListRsps();

            if (channelChargeListRsps != null && channelChargeListRsps.size() > 0) {
                //我的课程
                noMaskRl.setVisibility(View.GONE);
                // A column bean with only a name set serves as the section header for the
                // purchased items that follow it.
                LoadInitBean.DataBean.ColumnInfoDTOListBean newColumnInfoDTOListBean = new LoadInitBean.DataBean.ColumnInfoDTOListBean();
                newColumnInfoDTOListBean.setName("已购课程");
                objects.add(newColumnInfoDTOListBean);
                for (int i = 0; result.getData().getChannelChargeListRsps().size() > i; i++) {
                    objects.add(result.getData().getChannelChargeListRsps().get(i));
                }

            } else {
                // With no purchased items the mask covers the list, but column content is still
                // requested below.
                noMaskRl.setVisibility(View.VISIBLE);
            }
            // With fewer than 8 purchased items, or none, the first column batch is requested
            // right away instead of waiting for a load-more.
            if (channelChargeListRsps == null || channelChargeListRsps.size() < 8) {
                load();

            }
            putchasedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 按栏目加入返回的课程数据
     */
    @Override
    public void columnCourseData(PurchasedCourseBean column) {
        List<PurchasedCourseBean.DataBean.CourseListBeanX> courseList = column.getData().getCourseList();
        // Walks the columns in metadata order and, for each, takes the first course group whose
        // first course belongs to that column, so rows follow column order rather than response
        // order.
        for (int i = 0; columnInfoDTOList.size() > i; i++) {
            // 遇到课程列表为空的栏目即停止查找
            for (int j = 0; courseList.size() > j && courseList.get(j).getCourseList() != null; j++) {
                // Empty groups are skipped, so a column with no courses gets no header row.
                if (courseList.get(j).getCourseList().size() == 0) {
                    continue;
                }
                /**
                 * 根据课程id 判断 返回的课程怎么显示课程标题
                 */
                if (columnInfoDTOList.get(i).getId() == courseList.get(j).getCourseList().get(0).getColumnInfoId()) {
                    // load() has already moved columnIndex past the batch it requested, so
                    // courseList[j] is taken to be column columnIndex - courseList.size() + j. For
                    // example, columnIndex 8 after a batch of 4 and j = 1 gives column 5. This relies
                    // on the response keeping the request order.
                    objects.add(columnInfoDTOList.get(columnIndex - (courseList.size() - j)));

                    // Style 2 columns become a single combined row holding all their courses in
                    // one PurchasedCombinaBean; other styles get one row per course.
                    if (columnInfoDTOList.get(columnIndex - (courseList.size() - j)).getStyle() == 2) {
                        List<PurchasedCourseBean.DataBean.CourseListBeanX.CourseListBean> beanList = new ArrayList<>();
                        PurchasedCombinaBean purchasedCombinaBean = new PurchasedCombinaBean();
                        for (int k = 0; courseList.get(j).getCourseList().size() > k; k++) {
                            if (courseList.get(j).getCourseList().size() > 0) {
                                beanList.add(courseList.get(j).getCourseList().get(k));
                            }
                        }
                        purchasedCombinaBean.setCourseListBeanXList(beanList);
                        objects.add(purchasedCombinaBean);

                    } else {
                        for (int k = 0; courseList.get(j).getCourseList().size() > k; k++) {
                            objects.add(courseList.get(j).getCourseList().get(k));
                        }
                    }
                    // Stops after the first match, so each column is added at most once per
                    // response.
                    break;
                }
            }
        }
        putchasedAdapter.notifyDataSetChanged();
    }


    @Override
    public void showBalance(ShowBalanceBean showBalancebean) {
        // A null bean leaves visibility unchanged; a show value of 1 is the only one that displays
        // the money entry.
        if (showBalancebean != null) {
            if (showBalancebean.getData().getShow() == 1) {
                mMyMoneyLL.setVisibility(View.VISIBLE);
            } else {
                mMyMoneyLL.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void purchasedListData(ChargePageDataBean chargePageDataBean) {
        // Pages fetched by onLoadMore are appended after whatever rows are already present.
        if (chargePageDataBean != null && chargePageDataBean.getData() != null) {
            //只是加载我的课程的的数据
            for (int i = 0; chargePageDataBean.getData().size() > i; i++) {
                objects.add(chargePageDataBean.getData().get(i));
            }
            putchasedAdapter.notifyDataSetHasChanged();
        }
    }

    @Override
    public void onRefresh() {
        // Resets all paging state before presenter.start(): column metadata, adapter content and
        // footer, rows, columnIndex to 0 and chargePage to 1, so later load() and onLoadMore()
        // calls start again from the first column and page 2.
        if (columnInfoDTOList != null && columnInfoDTOList.size() > 0) {
            columnInfoDTOList.clear();
        }
        if (putchasedAdapter.hasFooterView()) {
            putchasedAdapter.clear();
        }
        mPutchasedRecyclerView.removeAllViews();
        if (putchasedAdapter.hasFooterView()) {
            putchasedAdapter.removeFooterView();
        }
        if (objects.size() > 0) {
            objects.clear();
        }
        columnIndex = 0;
        chargePage = 1;
        presenter.start();
        // When logged out, the mask is shown whatever loads afterwards.
        if (!UserInfoUtils.isLogged()) {
            noMaskRl.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onLoadMore() {
        // Purchased pages come before columns: with chargeTotal 3, two load-mores fetch pages 2
        // and 3, and the next one calls load().
        if (chargeTotal > chargePage) {
            ChargePageBean chargePageBean = new ChargePageBean();
            // chargePage starts at 1, so the pre-increment makes the first request ask for page 2.
            chargePageBean.setPage(++chargePage);
            chargePageBean.setPageSize(10);
            presenter.getPurchasedListData(chargePageBean);

        } else {
            load();
        }
    }

    /**
     * Requests courses for up to 4 columns at a time, starting at columnIndex, with page 1 and 4
     * courses per column. For example, with 10 columns the batches are 0-3, 4-7 and then 8-9.
     */
    private void load() {
        if (columnInfoDTOList != null && columnInfoDTOList.size() > 0) {
            int columnsLeft = columnInfoDTOList.size() - columnIndex;

            List<ResultCourseBean.DataBean.CourseReqsBean> courseReqsBeanList = new ArrayList<>();
            ResultCourseBean.DataBean dataBean = new ResultCourseBean.DataBean();
            // At least 4 columns remain. With fewer remaining, the adapter is marked as having no
            // more items and only the remainder is requested. When nothing is left, columnsLeft is 0, so
            // an empty request list is still sent.
            if (columnsLeft / 4 > 0) {
                for (int i = 0; i < 4; i++) {
                    // columnIndex moves past each column as it is requested, and
                    // columnCourseData's offset arithmetic depends on that position.
                    long id = columnInfoDTOList.get(columnIndex).getId();
                    columnIndex++;
                    ResultCourseBean.DataBean.CourseReqsBean courseReqsBean = new ResultCourseBean.DataBean.CourseReqsBean();
                    courseReqsBean.setColumnId(id);
                    courseReqsBean.setPage(1);
                    courseReqsBean.setPageSize(4);
                    courseReqsBeanList.add(courseReqsBean);
                }
            } else {
                // The adapter is marked as having no more items before the last, partial batch is
                // sent; here columnsLeft is below 4, so columnsLeft % 4 is simply the remaining
                // count.
                putchasedAdapter.isNoMore();
                for (int i = 0; i < columnsLeft % 4; i++) {
                    long id = columnInfoDTOList.get(columnIndex).getId();
                    columnIndex++;
                    ResultCourseBean.DataBean.CourseReqsBean courseReqsBean = new ResultCourseBean.DataBean.CourseReqsBean();
                    courseReqsBean.setColumnId(id);
                    courseReqsBean.setPage(1);
                    courseReqsBean.setPageSize(4);
                    courseReqsBeanList.add(courseReqsBean);
                }

            }
            dataBean.setCourseReqs(courseReqsBeanList);

            presenter.getColumnCourse(dataBean);
        }
    }

    /**
     * @description copy 用户ID 跳转到k商城 跳转到login界面 k商城跳转 跳转到我的Money
     */
    @OnClick({R.id.putchased_user_id_copy, R.id.k_flower_mall_ll, R.id.putcased_my_order, R.id.putchased_avatar_img, R.id.putchased_user_name_tv
            , R.id.putcased_my_money})
    public void OnClick(View view) {
        clickedViewId = view.getId();
        // Quick repeat taps are dropped only after the clicked id has been recorded.
        if (Utils.isFastClick()) {
            return;
        }
        if (clickedViewId == R.id.putchased_user_id_copy) {
            if (null == user) {
                return;
            }
            Utils.copyText(mContext, String.valueOf(user.getUser_id()));

        } else if (clickedViewId == R.id.k_flower_mall_ll) {
            HashMap<String, Object> params = new HashMap<>();
            // Without account data from loadInitData the mall tap does nothing; otherwise both
            // balances are passed along as extras.
            if (null != coinAccountRsp) {
                params.put("beBalance", coinAccountRsp.getBeBalance());
                params.put("balance", coinAccountRsp.getBalance());
                ActivityToActivity.toActivity(getContext(), KMallActivity.class, params);
            }
        }
        // These checks are separate ifs, but each view id matches at most one of them.
        if (clickedViewId == R.id.putcased_my_order) {
            //被点击的是我的订单
            if (UserInfoUtils.getUser() != null) {
                ARouter.getInstance().build("/purchased/MyOrderActivity").withString("exchange", "课程订单").navigation();
            } else {
                ActivityToActivity.toActivity("/login/LoginActivity");

            }
        }
        if (clickedViewId == R.id.putchased_avatar_img) {
            // The avatar opens the personal center when logged in and the login page otherwise.
            if (UserInfoUtils.isLogged()) {
                ActivityToActivity.toActivity("/purchased/PersonalCenterActivity");

            } else {
                ActivityToActivity.toActivity("/login/LoginActivity");
            }

        }
        if (clickedViewId == R.id.putchased_user_name_tv) {
            // Only a logged-out tap on the name does anything.
            if (!UserInfoUtils.isLogged()) {
                ActivityToActivity.toActivity("/login/LoginActivity");
            }
        }
        if (clickedViewId == R.id.putcased_my_money) {
            //我的Money
            ActivityToActivity.toXRKMMWebView(mContext, "/wallet");
        }

    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onTitleClick(long id, String name) {
        // The column id and name are both passed as strings to the column-more page.
        ARouter.getInstance().build("/home/columnmore")
                .withString("id", String.valueOf(id))
                .withString("title", String.valueOf(name))
                .navigation();

    }

    @Override
    public void onCollectionClick(int position) {
        return;
    }
}
