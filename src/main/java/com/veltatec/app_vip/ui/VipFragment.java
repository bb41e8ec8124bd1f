/*
 * Shows a member's earnings page: account balances, a tab per profit statistic, visitor counts, a
 * grid of service links and a flipping strip of activity notices. initView wires pull-to-refresh
 * and calls onRefresh, which asks VipPresenter for the member page data and the activity record.
 * The presenter answers through onMemberPageData and onActivityRecordMain, and each rebuilds its
 * own views from the response. The overridden dismissLoading also ends the pull-to-refresh
 * gesture. onResume refreshes the avatar, name and membership icon from the stored user, and
 * OnClick routes the static views to web pages.
 */
package com.veltatec.app_vip.ui;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltatec.app_vip.R;
import com.veltatec.app_vip.R2;
import com.veltatec.app_vip.bean.VipActivityAwardBean;
import com.veltatec.app_vip.bean.VipBean;
import com.veltatec.app_vip.mvp.VipPresenter;
import com.veltatec.app_vip.mvp.contrat.VipContract;
import com.veltatec.base.bean.User;
import com.veltatec.base.mvp.BaseMvpFragment;
import com.veltatec.base.utils.ActivityToActivity;
import com.veltatec.base.utils.ImageUtils;
import com.veltatec.base.utils.MoneyUtils;
import com.veltatec.base.utils.PxUtils;
import com.veltatec.base.utils.UserInfoUtils;
import com.veltatec.base.widget.pulltorefresh.OnPullRefreshListener;
import com.veltatec.base.widget.pulltorefresh.PullToRefreshLayout;

import java.util.List;

@Route(path = "/vip/VipFragment")
public class VipFragment extends BaseMvpFragment<VipPresenter> implements VipContract.View, OnPullRefreshListener {

    /**
     * ButterKnife binds views through R2 ids, because ids in a library module's R are not
     * constants that annotations can use.
     */
    @BindView(R2.id.vip_total_money_tv)
    TextView mTotalMoneyTv;
    @BindView(R2.id.vip_icon_img)
    ImageView mIconImg;
    @BindView(R2.id.vip_fuwuguan_ll)
    LinearLayout mFuwuguanLL;
    @BindView(R2.id.vip_seven_tv)
    TextView mSevenTv;
    @BindView(R2.id.vip_sevendays_ll)
    RelativeLayout activityAwardRl;

    @BindView(R2.id.vip_view_flipper)
    ViewFlipper mViewFlipper;
    @BindView(R2.id.vip_my_profit_group)
    RadioGroup mRadioGroup;
    @BindView(R2.id.vip_visitor_tv)
    TextView mVisitorTv;
    @BindView(R2.id.vip_timely_money_tv)
    TextView mTimelyMoneyTv;
    @BindView(R2.id.vip_earning_money_tv)
    TextView mEarningMoneyTv;
    @BindView(R2.id.vip_head_image)
    ImageView mHeadImage;
    @BindView(R2.id.vip_withdraw_money_tv)
    TextView mWithdrawMoneyTv;
    @BindView(R2.id.vip_order_money_tv)
    TextView mOrderMoneyTv;
    @BindView(R2.id.vip_nick_name_tv)
    TextView mNameTv;
    @BindView(R2.id.vip_payment_order_tag_tv)
    TextView mOrderTagTv;
    @BindView(R2.id.vip_estimated_earnings_tag_tv)
    TextView mEarningTagTv;
    @BindView(R2.id.pull_to_refresh)
    PullToRefreshLayout pullToRefreshLayout;
    /**
     * Profit list the current tabs were built from; tab clicks index into it by the position
     * stored in each button's tag.
     */
    private List<VipBean.DataBean.StatisticProfitListBean> statisticProfitList;

    @Override
    protected VipPresenter createPresenter() {
        return new VipPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vip_fragment_layout;
    }

    @Override
    protected void initView() {
        pullToRefreshLayout.setOnPullRefreshListener(this);
        // Load-more is switched off, so only pulling down refreshes.
        pullToRefreshLayout.setCanLoadMore(false);
        // The first load takes the same path as a manual pull.
        onRefresh();
    }

    @Override
    public void onMemberPageData(VipBean.DataBean data) {
        // Assumes the response carries shareAccount; its three amounts are formatted by
        // MoneyUtils.moneyPrice.
        VipBean.DataBean.ShareAccountBean shareAccount = data.getShareAccount();

        mTotalMoneyTv.setText(MoneyUtils.moneyPrice(shareAccount.getTotal()));
        mTimelyMoneyTv.setText(MoneyUtils.moneyPrice(shareAccount.getBeBalance()));
        mWithdrawMoneyTv.setText(MoneyUtils.moneyPrice(shareAccount.getBalance()));

        List<VipBean.DataBean.StatisticProfitListBean> profitList = data.getStatisticProfitList();
        // An empty or missing list keeps the old tabs and the list they were built from.
        if (profitList != null && profitList.size() > 0) {
            statisticProfitList = profitList;
            // Old tabs are removed before the rebuild, so a refresh doesn't add a second set.
            mRadioGroup.removeAllViews();
            for (int i = 0; statisticProfitList.size() > i; i++) {
                // Each tab is 50x26dp with 20dp on both sides and weight 1, so the tabs share the
                // row's spare width.
                RadioGroup.LayoutParams tabParams = new RadioGroup.LayoutParams(PxUtils.dp2px(50), PxUtils.dp2px(26));
                tabParams.leftMargin = PxUtils.dp2px(20);
                tabParams.rightMargin = PxUtils.dp2px(20);

                RadioButton radioButton = new RadioButton(mContext);
                tabParams.weight = 1;
                radioButton.setGravity(Gravity.CENTER);
                radioButton.setBackgroundResource(R.drawable.vip_radio_rb_bc);
                radioButton.setTextSize(12);

                radioButton.setTextColor(getResources().getColorStateList(R.color.button_txt_color));
                radioButton.setText(statisticProfitList.get(i).getTagName());
                // setButtonDrawable(0) removes the radio circle, leaving the background drawable
                // as the tab's only look.
                radioButton.setButtonDrawable(0);
                // The tag stores the tab's index into statisticProfitList.
                radioButton.setTag(i);
                radioButton.getPaint().setFakeBoldText(true);

                radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // This reads the statisticProfitList field at click time, so it sees the
                        // list from the latest response that had tabs.
                        int index = ((int) radioButton.getTag());
                        mOrderMoneyTv.setText(String.valueOf(statisticProfitList.get(index).getOrderCount()));
                        mEarningMoneyTv.setText(MoneyUtils.moneyPrice(statisticProfitList.get(index).getProfitAmount()));
                        // Labels are the tag name plus a fixed suffix: a tag name T gives "T付款订单"
                        // and "T预估收益".
                        mOrderTagTv.setText(statisticProfitList.get(index).getTagName() + "付款订单");
                        mEarningTagTv.setText(statisticProfitList.get(index).getTagName() + "预估收益");
                    }
                });
                mRadioGroup.addView(radioButton, tabParams);
                // The first tab is checked and its figures shown, so the panel matches a selection
                // without a tap. The check must follow addView, because RadioGroup gives a
                // RadioButton without an id a generated id when it is added.
                if (i == 0) {
                    mRadioGroup.check(radioButton.getId());
                    mOrderMoneyTv.setText(String.valueOf(statisticProfitList.get(0).getOrderCount()));
                    mEarningMoneyTv.setText(MoneyUtils.moneyPrice(statisticProfitList.get(0).getProfitAmount()));
                    mOrderTagTv.setText(statisticProfitList.get(0).getTagName() + "付款订单");
                    mEarningTagTv.setText(statisticProfitList.get(0).getTagName() + "预估收益");

                }

            }
        }


        VipBean.DataBean.VisitShoppingGuideBean visitShoppingGuide = data.getVisitShoppingGuide();
        // Without visitShoppingGuide, the two counts keep their previous text.
        if (visitShoppingGuide != null) {
            mVisitorTv.setText(String.valueOf(visitShoppingGuide.getTodayCount()));
            mSevenTv.setText(String.valueOf(visitShoppingGuide.getLastCount()));
        }
        List<VipBean.DataBean.ServerListBean> serverList = data.getServerList();
        // The grid is rebuilt only for a non-empty list; otherwise the old grid stays.
        if (serverList != null && serverList.size() > 0) {
            LinearLayout serviceGuiLl = null;
            mFuwuguanLL.removeAllViews();
            for (int i = 0; serverList.size() > i; i++) {
                // two service items per row
                if (i % 2 == 0) {
                    // A new row starts at each even index: five items give rows at 0, 2 and 4, and
                    // the last row holds one item.
                    serviceGuiLl = new LinearLayout(mContext);
                    LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    serviceGuiLl.setOrientation(LinearLayout.HORIZONTAL);
                    mFuwuguanLL.addView(serviceGuiLl, rowParams);
                }
                final LinearLayout itemLayout = new LinearLayout(mContext);
                // Items are 170x70dp with weight 1, so a row's one or two items share its spare
                // width.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(PxUtils.dp2px(170), PxUtils.dp2px(70));
                itemLayout.setOrientation(LinearLayout.HORIZONTAL);
                itemLayout.setBackgroundResource(R.drawable.bg1);
                // The tag holds the item's index into serverList for the click handler.
                itemLayout.setTag(i);
                layoutParams.weight = 1;
                serviceGuiLl.addView(itemLayout, layoutParams);

                // Each item is an icon 30dp high with a 15dp left inset, then a vertical column of
                // the bold 13sp name over the 10sp subtitle.
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, PxUtils.dp2px(30));
                ImageView imageView = new ImageView(mContext);

                imageParams.gravity = Gravity.CENTER;
                imageParams.leftMargin = PxUtils.dp2px(15);
                ImageUtils.loadImage(imageView, serverList.get(i).getHeadImage());
                itemLayout.addView(imageView, imageParams);

                LinearLayout textLl = new LinearLayout(mContext);
                textLl.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textLp.gravity = Gravity.CENTER;

                LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                TextView serveName = new TextView(mContext);
                serveName.setTextSize(13);
                serveName.setTypeface(Typeface.DEFAULT_BOLD);
                serveName.setText(serverList.get(i).getServerName());
                nameParams.gravity = Gravity.CENTER;
                textLl.addView(serveName, nameParams);

                LinearLayout.LayoutParams descriptionParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                TextView serveText = new TextView(mContext);
                serveText.setTextSize(10);
                descriptionParams.gravity = Gravity.CENTER;
                serveText.setText(serverList.get(i).getSubName());
                textLl.addView(serveText, descriptionParams);
                itemLayout.addView(textLl, textLp);

                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Looks the URL up in the response that built this item, by the index in
                        // its tag.
                        Integer tag = (Integer) itemLayout.getTag();
                        String url = serverList.get(tag).getUrl();
                        ActivityToActivity.toWebView(mContext, url);
                    }
                });
            }
        }
    }

    @Override
    public void onActivityRecordMain(final VipActivityAwardBean vipActivityAwardBean) {
        // The strip is shown and rebuilt only when the response and its notify list are non-null;
        // otherwise its visibility and pages stay as they were. An empty list shows the strip with
        // no pages.
        if (vipActivityAwardBean != null && vipActivityAwardBean.getData().getNotifyList() != null) {
            activityAwardRl.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(activityAwardRl, View.VISIBLE);
            // Old notices are cleared first, so a refresh doesn't add duplicates to the flipper.
            mViewFlipper.removeAllViews();
            for (int i = 0; vipActivityAwardBean.getData().getNotifyList().size() > i; i++) {
                View inflate = getLayoutInflater().inflate(R.layout.vip_activity_award_layout, null);
                TextView textView = inflate.findViewById(R.id.activity_award_tv);
                textView.setText(vipActivityAwardBean.getData().getNotifyList().get(i));
                mViewFlipper.addView(inflate);
            }
            //设置翻页的时间间隔
            mViewFlipper.setFlipInterval(2000);
            //开始进行自动翻页
            mViewFlipper.startFlipping();
        }

        // The listener is set even when the strip stays hidden, and it opens mainUrl only when
        // that is non-empty.
        activityAwardRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!TextUtils.isEmpty(vipActivityAwardBean.getData().getMainUrl())) {
                    ActivityToActivity.toWebView(mContext, vipActivityAwardBean.getData().getMainUrl());
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so profile changes made elsewhere show on return; with no stored
        // user the header is left as it is.
        User user = UserInfoUtils.getUser();
        if (user != null) {
            ImageUtils.loadImageCircle(mHeadImage, user.getUser_img());
            mNameTv.setText(user.getName());
            // Identity "M" gets the star icon and "V" the VIP icon; any other value keeps the
            // current icon.
            if (user.getIdentity().equals("M")) {
                mIconImg.setImageResource(R.mipmap.vip_type_star);
            } else if (user.getIdentity().equals("V")) {
                mIconImg.setImageResource(R.mipmap.vip_type_vip);
            }
        }
    }


    @Override
    public void onRefresh() {
        // Sends both requests together; the presenter skips each one while no view is attached.
        presenter.getMemberPageData();
        presenter.getActivityRecordMain();
    }

    @Override
    public void dismissLoading() {
        // Besides the base behaviour, ends both pull-to-refresh states, so whichever gesture
        // started the load stops.
        super.dismissLoading();
        pullToRefreshLayout.finishLoadMore();
        pullToRefreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore() {
        // Load-more is disabled in initView; if it fires anyway, only the indicators are ended.
        dismissLoading();
    }

    @OnClick({R2.id.vip_head_image, R2.id.vip_announcement_img, R2.id.vip_payment_order_ll, R2.id.vip_estimated_earnings_tag_tv, R2.id.vip_today_visitor_ll
            , R2.id.vip_seven_days_ll, R2.id.vip_can_withdraw_ll, R2.id.web_test_bott, R2.id.vip_revenue_breakdown_ll})
    public void OnClick(View view) {
        // The annotation lists R2 ids, but the body compares the runtime id with R.id.
        if (view.getId() == R.id.vip_head_image) {
            // The head image opens the personal center route; the other views open relative web
            // paths through toXRKMMWebView, and the test button opens a fixed absolute URL through
            // toWebView.
            ActivityToActivity.toActivity("/purchased/PersonalCenterActivity");

        } else if (view.getId() == R.id.vip_announcement_img) {
            ActivityToActivity.toXRKMMWebView(mContext, "/notice");

        } else if (view.getId() == R.id.vip_payment_order_ll || view.getId() == R.id.vip_estimated_earnings_tag_tv || view.getId() == R.id.vip_revenue_breakdown_ll) {
            // Payment orders, the estimated earnings tag and the revenue breakdown all lead to
            // "/profit".
            ActivityToActivity.toXRKMMWebView(mContext, "/profit");

        } else if (view.getId() == R.id.vip_today_visitor_ll || view.getId() == R.id.vip_seven_days_ll) {
            ActivityToActivity.toXRKMMWebView(mContext, "/visitor");

        } else if (view.getId() == R.id.vip_can_withdraw_ll) {
            ActivityToActivity.toXRKMMWebView(mContext, "/wallet");

        } else if (view.getId() == R.id.web_test_bott) {
            //测试环境测试
            ActivityToActivity.toWebView(mContext, "http://test.m.shop.example/_app-config");
        }
    }
}
