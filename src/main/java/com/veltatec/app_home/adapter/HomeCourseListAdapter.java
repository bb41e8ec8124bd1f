/*
 * Binds a home-page feed that mixes three kinds of rows: column titles, single-course rows, and
 * grids of courses built entirely in code. offerMultiItemViewType picks each element's row kind by
 * its class and maps that kind to a layout, and onBindData then branches on the same type. Title
 * clicks go to the OnTagClickListener given to setOnTagListener. Course rows and grid cells pass
 * "/c/" plus the course's business id to ActivityToActivity.toXRKMMWebView. Both course kinds
 * apply similar rules for price fallback, tag colors, and the limited-sale and group-buy states,
 * which are decided against the current time.
 */
package com.veltatec.app_home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltatec.app_home.R;
import com.veltatec.app_home.bean.ColumnCourseBean;
import com.veltatec.app_home.bean.ColumnCourseBean.DataBean.CourseListBeanX.CourseListBean;
import com.veltatec.app_home.bean.CombinaBean;
import com.veltatec.app_home.bean.TotalListBean;
import com.veltatec.base.adapter.BaseListAdapter;
import com.veltatec.base.superadapter.IMulItemViewType;
import com.veltatec.base.superadapter.SuperViewHolder;
import com.veltatec.base.utils.ActivityToActivity;
import com.veltatec.base.utils.CustomerViewUtils;
import com.veltatec.base.utils.ImageUtils;
import com.veltatec.base.utils.MoneyUtils;
import com.veltatec.base.utils.PxUtils;
import com.veltatec.base.widget.CountDownTextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

/**
 * Adapter over a mixed list. It relies on BaseListAdapter to inflate the layout for each view type
 * and to call onBindData with the holder, type, position and item.
 */
public class HomeCourseListAdapter extends BaseListAdapter {

    /**
     * Context used to build every view of the grid cells and the tag chips, and to open a course
     * page.
     */
    private Context mContext;
    /**
     * The same list given to the super constructor. The view-type lookup reads its elements by
     * position, so it must hold what the base adapter shows.
     */
    public List list;
    /**
     * The three view types. Their values 0, 1 and 2 match the count of 3 returned by
     * getViewTypeCount.
     */
    private int TYPE_TITLE = 0, TYPE_LIST = 1, TYPE_GRID = 2;

    /**
     * The third argument is not passed on: super gets null, and view types come from
     * offerMultiItemViewType instead.
     */
    public HomeCourseListAdapter(Context context, List list, IMulItemViewType mulItemViewType) {
        super(context, list, null);
        mContext = context;
        this.list = list;
    }

    /**
     * Receiver of title clicks; it is null until setOnTagListener is called.
     */
    private OnTagClickListener listener;

    /**
     * Must be called before a title row can be clicked, because the title click handler calls the
     * listener without a null check.
     */
    public void setOnTagListener(OnTagClickListener l) {
        listener = l;
    }


    @Override
    public void onBindData(SuperViewHolder holder, int type, int position, Object item) {
        if (type == TYPE_TITLE) {
            // Title rows carry a ColumnInfoListBean, whose id and name are captured for the click.
            final TotalListBean.DataBean.ColumnInfoListBean titleInfo = (TotalListBean.DataBean.ColumnInfoListBean) item;
            TextView tv = holder.findViewById(R.id.title_tv);
            tv.setText(titleInfo.getName());
            LinearLayout home_title_ll = holder.findViewById(R.id.home_title_ll);
            home_title_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the click to the tracking agent before handing the column id and
                    // name to the listener.
                    VdsAgent.onClick(this, view);
                    listener.onTitleClick(titleInfo.getId(), titleInfo.getName());
                }
            });
        } else if (type == TYPE_GRID) {
            // A grid item wraps a list of courses, and each course becomes one cell.
            final List<ColumnCourseBean.DataBean.CourseListBeanX.CourseListBean> courses = ((CombinaBean) item).getCourseListBeanXList();
            LinearLayout linearLayout = holder.findViewById(R.id.home_grid_ll);
            // Clears the cells from any earlier bind of this recycled view, so a null or empty
            // course list leaves the grid blank.
            linearLayout.removeAllViews();
            if (courses == null || courses.size() == 0) {
                return;
            }
            LinearLayout.LayoutParams params;
            LinearLayout.LayoutParams LLP;
            LinearLayout layout = null;
            for (int j = 0; j < courses.size(); j++) {
                // Starts a new horizontal row for every second course, 20 dp below the previous
                // row. Five courses give rows of 2, 2 and 1 cells. layout is never null at the
                // addView below, because j = 0 always creates the first row.
                if (j % 2 == 0) {
                    params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layout = new LinearLayout(mContext);
                    params.topMargin = PxUtils.dp2px(20);
                    layout.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout.addView(layout, params);
                }
                LLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                LinearLayout itemGrid = new LinearLayout(mContext);
                itemGrid.setOrientation(LinearLayout.VERTICAL);
                // Each cell is a vertical column with weight 1 and a 15 dp left margin.
                LLP.leftMargin = PxUtils.dp2px(15);
                LLP.weight = 1.0f;
                layout.addView(itemGrid, LLP);
                // The loop index is copied into a final variable so the click handler opens the
                // page of this cell's course.
                final int finalJ = j;
                itemGrid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        ActivityToActivity.toXRKMMWebView(mContext, "/c/" + courses.get(finalJ).getBusinessId());
                    }
                });
                // The cover frame is 158 by 111 dp and the cover image fills it. A second image
                // view on top, offset 20 dp down and 30 dp right, later holds the sold-out or
                // ended badge.
                FrameLayout frameLayout = new FrameLayout(mContext);
                LinearLayout.LayoutParams frame;
                frame = new LinearLayout.LayoutParams(PxUtils.dp2px(158), PxUtils.dp2px(111));
                ImageView view = new ImageView(mContext);
                ImageUtils.loadImageFillet(view, courses.get(j).getHeadImage());
                itemGrid.addView(frameLayout, frame);
                frameLayout.addView(view, frame);
                LinearLayout.LayoutParams listParser = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ImageView imageView = new ImageView(mContext);
                listParser.topMargin = PxUtils.dp2px(20);
                listParser.leftMargin = PxUtils.dp2px(30);
                frameLayout.addView(imageView, listParser);
                FrameLayout.LayoutParams countDownParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PxUtils.dp2px(20));
                // A 20 dp strip at the bottom of the cover holds the countdown text. It starts
                // hidden and is shown only for limited sales with isShowLimitTime 1.
                RelativeLayout countDown = new RelativeLayout(mContext);
                countDownParams.gravity = Gravity.BOTTOM;
                countDownParams.bottomMargin = PxUtils.dp2px(2);
                countDown.setBackgroundResource(R.drawable.home_courselist_countdown_bc);
                frameLayout.addView(countDown, countDownParams);
                RelativeLayout.LayoutParams countDownTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                CountDownTextView countDownTextView = new CountDownTextView(mContext);
                countDownTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                countDownTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
                countDownTextView.setTextSize(10);
                countDownTextView.setTextColor(Color.parseColor("#FFFFFF"));
                countDown.addView(countDownTextView, countDownTextParams);
                countDown.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(countDown, View.GONE);
                LinearLayout.LayoutParams gridTitleParams = new LinearLayout.LayoutParams(PxUtils.dp2px(145), ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView gridTitle = new TextView(mContext);
                gridTitle.setGravity(Gravity.CENTER_HORIZONTAL);
                gridTitleParams.topMargin = PxUtils.dp2px(6);
                gridTitle.getPaint().setTextSize(gridTitle.getTextSize());
                gridTitle.setText(courses.get(j).getBusinessName());
                // After layout, a title that wraps is fixed to two lines, and the end ellipsis
                // cuts the rest. The listener removes itself after that first layout.
                gridTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        gridTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        if (gridTitle.getLineCount() > 1) {
                            gridTitle.setLines(2);
                        }
                    }
                });
                gridTitle.setEllipsize(TextUtils.TruncateAt.END);
                gridTitle.setTextSize(14);
                gridTitle.setTextColor(Color.parseColor("#333333"));
                gridTitle.setTypeface(Typeface.DEFAULT_BOLD);

                itemGrid.addView(gridTitle, gridTitleParams);
                LinearLayout.LayoutParams lableParser = new LinearLayout.LayoutParams(PxUtils.dp2px(145), ViewGroup.LayoutParams.WRAP_CONTENT);
                lableParser.topMargin = PxUtils.dp2px(2);
                // Tags sit in a horizontal scroll view without scroll bars, 145 dp wide like the
                // title, so a long row of tags scrolls instead of wrapping.
                HorizontalScrollView tagScroll = new HorizontalScrollView(mContext);
                tagScroll.setVerticalScrollBarEnabled(false);
                tagScroll.setHorizontalScrollBarEnabled(false);
                itemGrid.addView(tagScroll, lableParser);
                LinearLayout ll_tag = new LinearLayout(mContext);
                tagScroll.addView(ll_tag, lableParser);
                if (courses.get(j).getLabelProfileList() != null && courses.get(j).getLabelProfileList().size() > 0) {
                    if (ll_tag.getChildCount() > 0) {
                        ll_tag.removeAllViews();
                    }
                    for (int i = 0; i < courses.get(j).getLabelProfileList().size(); i++) {
                        LinearLayout.LayoutParams lableParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Every tag after the first gets a 10 dp gap, and each tag's text has 4 dp
                        // margins on both sides inside its background.
                        if (i > 0) {
                            lableParams.leftMargin = PxUtils.dp2px(10);
                        }
                        RelativeLayout tagLayout = new RelativeLayout(mContext);
                        TextView tv_tag = new TextView(mContext);
                        tv_tag.setText(courses.get(j).getLabelProfileList().get(i).getContent());
                        tv_tag.setTextSize(12);
                        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params1.leftMargin = PxUtils.dp2px(4);
                        params1.rightMargin = PxUtils.dp2px(4);
                        params1.addRule(RelativeLayout.RIGHT_OF);
                        // Limited-sale courses get the drawable tag background with white text;
                        // all other courses get a plain pale background with gold text.
                        if (courses.get(j).getIsLimit() == 1) {
                            tagLayout.setBackgroundResource(R.drawable.home_list_text_bc);
                            tv_tag.setTextColor(Color.parseColor("#FFFFFF"));
                        } else {
                            tv_tag.setTextColor(Color.parseColor("#EDBB3A"));
                            tagLayout.setBackgroundColor(Color.parseColor("#FFFBF0"));
                        }
                        tagLayout.addView(tv_tag, params1);
                        ll_tag.addView(tagLayout, lableParams);
                    }
                }

                RelativeLayout moneyLayout = new RelativeLayout(mContext);
                TextView gridMoney = new TextView(mContext);
                gridMoney.setTypeface(Typeface.DEFAULT_BOLD);
                // Shows displayAmount unless it is 0, in which case amount is shown. The group and
                // limit settings further down can replace this text.
                gridMoney.setText(courses.get(j).getDisplayAmount() == 0 ? MoneyUtils.moneyPrice(courses.get(j).getAmount())
                        : MoneyUtils.moneyPrice(courses.get(j).getDisplayAmount()));
                gridMoney.setTextColor(mContext.getResources().getColor(R.color.red));
                gridMoney.setTextSize(16);
                // The fixed id lets the struck-through price below be placed to its right inside
                // the same RelativeLayout.
                gridMoney.setId(100);
                moneyLayout.addView(gridMoney);
                RelativeLayout.LayoutParams LP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                LP.addRule(RelativeLayout.RIGHT_OF, gridMoney.getId());
                LP.leftMargin = PxUtils.dp2px(4);
                TextView sham = new TextView(mContext);
                sham.setTextSize(11);
                sham.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                sham.setTextColor(Color.parseColor("#C0C0C0"));
                LP.addRule(RelativeLayout.CENTER_IN_PARENT);
                sham.setText(MoneyUtils.moneyPrice(courses.get(j).getShamAmount()));
                moneyLayout.addView(sham, LP);
                RelativeLayout.LayoutParams gridPriceParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // The button at the right end of the price row. It starts hidden and is shown by
                // the group, limit, sold-out, ended or not-started states below.
                RelativeLayout gridPriceLayout = new RelativeLayout(mContext);
                gridPriceLayout.setBackgroundResource(R.drawable.home_list_bc);
                TextView moneyBt = new TextView(mContext);
                moneyBt.setText("去抢购");
                gridPriceLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(gridPriceLayout, View.GONE);
                moneyBt.setTextColor(Color.parseColor("#FFFFFF"));
                moneyBt.setTextSize(12);
                RelativeLayout.LayoutParams moneyLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                moneyLP.setMargins(PxUtils.dp2px(10), PxUtils.dp2px(6), PxUtils.dp2px(10), PxUtils.dp2px(6));
                gridPriceLayout.addView(moneyBt, moneyLP);
                gridPriceParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                gridPriceParams.topMargin = PxUtils.dp2px(10);
                moneyLayout.addView(gridPriceLayout, gridPriceParams);
                itemGrid.addView(moneyLayout);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = PxUtils.dp2px(6);
                // The buy-now block holds the stock bar, its text and a second button. It stays
                // hidden unless the limited sale has isShowProgress 1.
                RelativeLayout buyNowLayout = new RelativeLayout(mContext);
                itemGrid.addView(buyNowLayout, layoutParams);
                buyNowLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(buyNowLayout, View.GONE);
                ZzHorizontalProgressBar progressBar = new ZzHorizontalProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
                RelativeLayout.LayoutParams gridLP = new RelativeLayout.LayoutParams(PxUtils.dp2px(90), PxUtils.dp2px(8));
                // The bar runs from 0 to 100. The starting progress of 50 and the fixed count text
                // below are replaced whenever the block is shown; when it is not shown, the block
                // stays hidden.
                progressBar.setMax(100);
                progressBar.setProgress(50);
                progressBar.setPadding(0);
                // The fixed id lets the progress text be placed below the bar.
                progressBar.setId(1000);
                progressBar.setBgColor(Color.parseColor("#F0F0F0"));
                progressBar.setProgressColor(Color.parseColor("#FFC61C"));
                buyNowLayout.addView(progressBar, gridLP);
                TextView progressText = new TextView(mContext);
                progressText.setTextColor(Color.parseColor("#A4AFBD"));

                progressText.setTextSize(11);
                RelativeLayout.LayoutParams LPP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                LPP.topMargin = PxUtils.dp2px(6);
                progressText.setText("剩余1000个");
                LPP.addRule(RelativeLayout.BELOW, progressBar.getId());
                buyNowLayout.addView(progressText, LPP);
                RelativeLayout limitLayout = new RelativeLayout(mContext);
                RelativeLayout.LayoutParams limitLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                buyNowLayout.addView(limitLayout, limitLP);
                limitLP.addRule(RelativeLayout.ALIGN_PARENT_END);
                limitLayout.setBackgroundResource(R.drawable.home_list_bc);
                TextView buyTv = new TextView(mContext);
                RelativeLayout.LayoutParams limitBuy = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                limitBuy.setMargins(PxUtils.dp2px(10), PxUtils.dp2px(6), PxUtils.dp2px(10), PxUtils.dp2px(6));
                buyTv.setText("去抢购");
                buyTv.setTextColor(Color.parseColor("#FFFFFF"));
                buyTv.setTextSize(12);
                limitLayout.addView(buyTv, limitBuy);
                limitLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(limitLayout, View.GONE);

                // Group buy shows the price-row button with the group background and the group
                // size followed by a label. It also puts the group price in place of the normal
                // price.
                if (courses.get(j).getIsGroup() == 1) {
                    gridPriceLayout.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(gridPriceLayout, View.VISIBLE);
                    gridPriceLayout.setBackgroundResource(R.drawable.home_list_group_bc);
                    moneyBt.setText(courses.get(j).getGroupConfig().getGroupNum() + "拼团");
                    gridMoney.setText(MoneyUtils.moneyPrice(courses.get(j).getGroupConfig().getGroupAmount()));
                }
                // Limited sale sets the limit price, replacing any price set above, including the
                // group price when both flags are 1. The checks that follow run in order, and each
                // may overwrite the button text, background and visibility set by an earlier one.
                if (courses.get(j).getIsLimit() == 1) {
                    gridPriceLayout.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(gridPriceLayout, View.VISIBLE);
                    final CourseListBean.LimitConfigBean limitConfig = courses.get(j).getLimitConfig();
                    gridMoney.setText(MoneyUtils.moneyPrice(courses.get(j).getLimitConfig().getLimitAmount()));
                    if (limitConfig.getIsShowProgress() == 1) {
                        int value = limitConfig.getLimitCount() - limitConfig.getSellCount();
                        // Remaining stock as a whole percent: the fraction is rounded to two
                        // decimals (always with a "." point), parsed back, scaled by 100 and
                        // rounded. For example, limitCount 200 and sellCount 50 give value 150,
                        // 150/200 = 0.75, "0.75", and percent = 75. The bar therefore shows what is
                        // left, not what is sold.
                        int percent = (int) Math.round(Double.parseDouble(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(((float) value) / limitConfig.getLimitCount())) * 100);
                        progressBar.setProgress(percent);
                        // A showProgressType of "process" shows the remaining percent. Any other
                        // value shows the remaining count, which is 150 in the example above.
                        if (limitConfig.getShowProgressType().equals("process")) {
                            progressText.setText("剩余" + percent + "%");
                        } else {
                            progressText.setText("剩余" + (limitConfig.getLimitCount() - limitConfig.getSellCount()) + "个");
                        }
                        // With progress shown, the button inside the buy-now block is used and the
                        // price-row button is hidden.
                        limitLayout.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(limitLayout, View.VISIBLE);
                        buyNowLayout.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(buyNowLayout, View.VISIBLE);
                        gridPriceLayout.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(gridPriceLayout, View.GONE);
                    }
                    // With no stock left, the cover gets the sold-out badge and the price-row
                    // button shows the sold-out state with the end background. The buy-now block
                    // is hidden.
                    if ((courses.get(j).getLimitConfig().getLimitCount() - courses.get(j).getLimitConfig().getSellCount()) == 0) {
                        imageView.setImageResource(R.mipmap.base_sold_out);
                        gridPriceLayout.setBackgroundResource(R.drawable.home_list_end_bc);
                        gridPriceLayout.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(gridPriceLayout, View.VISIBLE);
                        moneyBt.setText("已售罄");
                        buyNowLayout.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(buyNowLayout, View.GONE);
                    }
                    // The ended state needs a positive limit price and an end time before now.
                    // When both hold, it overwrites the sold-out label set just above.
                    if (courses.get(j).getLimitConfig().getLimitAmount() > 0 && courses.get(j).getLimitConfig().getEndTime() < System.currentTimeMillis()) {
                        imageView.setImageResource(R.mipmap.base_over);
                        gridPriceLayout.setBackgroundResource(R.drawable.home_list_end_bc);
                        gridPriceLayout.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(gridPriceLayout, View.VISIBLE);
                        moneyBt.setText("已结束");
                        buyNowLayout.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(buyNowLayout, View.GONE);
                    }

                    // Not started means the start time is after now. The button shows the
                    // not-started state, and a non-empty unknownPrice text replaces the limit
                    // price.
                    if (courses.get(j).getLimitConfig().getStartTime() > System.currentTimeMillis()) {
                        gridPriceLayout.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(gridPriceLayout, View.VISIBLE);
                        moneyBt.setText("未开始");
                        gridPriceLayout.setBackgroundResource(R.drawable.home_list_has_not_bc);
                        buyNowLayout.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(buyNowLayout, View.GONE);
                        if (!TextUtils.isEmpty(courses.get(j).getLimitConfig().getUnknownPrice())) {
                            gridMoney.setText(courses.get(j).getLimitConfig().getUnknownPrice());
                        }
                    }
                    if (limitConfig.getIsShowLimitTime() == 1) {
                        countDown.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(countDown, View.VISIBLE);
                    }
                    // The prefix names the start before the sale begins and the end afterwards.
                    // Its length is passed to setBeforeIndex.
                    final String name = limitConfig.getStartTime() > System.currentTimeMillis() ? "距开始" : "距结束 ";


                    countDownTextView.setNormalText("倒计时控件")
                            .setBeforeIndex(name.length())
                            .setCountDownClickable(false)
                            .setIsShowComplete(true)
                            .setShowFormatTime(true)
                            .setOnCountDownTickListener(new CountDownTextView.OnCountDownTickListener() {
                                @Override
                                public void onTick(long time, String result, CountDownTextView countDownTextView) {
                                    // Each tick rebuilds the text as the prefix plus the formatted
                                    // time, styled by the time indexes that the view reports.
                                    countDownTextView.setText(CustomerViewUtils.getMixedText(name + result, countDownTextView.getTimeIndexes(), true));
                                }
                            })
                            .setOnCountDownFinishListener(new CountDownTextView.OnCountDownFinishListener() {
                                @Override
                                public void onFinish() {
                                    countDownTextView.setText("倒计时结束");
                                }
                            });
                    // Once the start has passed, the duration is the time left until the end;
                    // otherwise it is the time left until the start. For example, a start 10 s
                    // from now gives a 10000 ms countdown to the start.
                    if (System.currentTimeMillis() > courses.get(j).getLimitConfig().getStartTime()) {
                        countDownTextView.startCountDown((courses.get(j).getLimitConfig().getEndTime()) - System.currentTimeMillis());
                    } else {
                        countDownTextView.startCountDown((courses.get(j).getLimitConfig().getStartTime()) - System.currentTimeMillis());
                    }
                }
            }
        } else if (type == TYPE_LIST) {
            // List rows bind a single course to the views of the row layout.
            final CourseListBean courseListBean = (CourseListBean) item;
            ImageView imageView = holder.findViewById(R.id.course_list_img);
            ImageView maskView = holder.findViewById(R.id.course_list_mask_img);
            // Clears any badge left on this reused row by the previous course.
            maskView.setImageResource(0);
            ImageUtils.loadImageFillet(imageView, courseListBean.getHeadImage());

            TextView titleTv = holder.findViewById(R.id.home_couse_title_tv);
            titleTv.setText(courseListBean.getBusinessName());
            // Same two-line limit as the grid title. The listener is added on each bind of the
            // reused view and removes itself after the first layout.
            titleTv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    titleTv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (titleTv.getLineCount() > 1) {
                        titleTv.setLines(2);
                    }
                }
            });
            LinearLayout labelProfile = holder.findViewById(R.id.home_list_labelProfileList_rl);
            HorizontalScrollView hs = holder.findViewById(R.id.home_list_labelProfileList_hs);
            // The tag scroll is hidden first and shown again only when the course has tags.
            hs.setVisibility(View.GONE);
            if (courseListBean.getLabelProfileList() != null && courseListBean.getLabelProfileList().size() > 0) {
                hs.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(hs, View.VISIBLE);
                // Old tag views are removed before the new ones are added.
                if (labelProfile.getChildCount() > 0) {
                    labelProfile.removeAllViews();
                }
                for (int i = 0; i < courseListBean.getLabelProfileList().size(); i++) {
                    LinearLayout.LayoutParams lableParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (i > 0) {
                        lableParams.leftMargin = PxUtils.dp2px(10);
                    }
                    RelativeLayout tagLayout = new RelativeLayout(mContext);
                    TextView tv_tag = new TextView(mContext);
                    tv_tag.setText(courseListBean.getLabelProfileList().get(i).getContent());
                    tv_tag.setTextSize(12);
                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params1.leftMargin = PxUtils.dp2px(4);
                    params1.rightMargin = PxUtils.dp2px(4);
                    params1.addRule(RelativeLayout.RIGHT_OF);
                    if (courseListBean.getIsLimit() == 1) {
                        tagLayout.setBackgroundResource(R.drawable.home_list_text_bc);
                        tv_tag.setTextColor(Color.parseColor("#FFFFFF"));
                    } else {
                        tv_tag.setTextColor(Color.parseColor("#EDBB3A"));
                        tagLayout.setBackgroundColor(Color.parseColor("#FFFBF0"));
                    }
                    tagLayout.addView(tv_tag, params1);
                    labelProfile.addView(tagLayout, lableParams);
                }
            }

            // Same price fallback as the grid: displayAmount unless it is 0, then amount. The
            // limit and group branches below may replace it.
            TextView priceTv = holder.findViewById(R.id.home_cours_money_tv);
            priceTv.setText(courseListBean.getDisplayAmount() == 0 ? MoneyUtils.moneyPrice(courseListBean.getAmount()) : MoneyUtils.moneyPrice(courseListBean.getDisplayAmount()));
            TextView virtualAmount = holder.findViewById(R.id.home_coures_virtual_money_tv);
            virtualAmount.setText(MoneyUtils.moneyPrice(courseListBean.getShamAmount()));
            virtualAmount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            LinearLayout layoutLlLin = holder.findViewById(R.id.home_list_ll);
            RelativeLayout countDownLayout = holder.findViewById(R.id.home_couse_countdown_rl);
            layoutLlLin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    ActivityToActivity.toXRKMMWebView(mContext, "/c/" + courseListBean.getBusinessId());
                }
            });
            RelativeLayout linearLayout = holder.findViewById(R.id.home_list_doing_rl);
            TextView stateTv = holder.findViewById(R.id.home_list_doing_tv);
            // A reused row shows nothing of the course it held before.
            linearLayout.setVisibility(View.GONE);
            countDownLayout.setVisibility(View.GONE);
            holder.findViewById(R.id.home_courselist_progressbar).setVisibility(View.GONE);
            holder.findViewById(R.id.home_courselist_last_tv).setVisibility(View.GONE);


            // For a limited-sale row the state panel is always shown. It is then set to the
            // not-started state or the buy state by comparing the start time with now.
            if (courseListBean.getIsLimit() == 1) {
                linearLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(linearLayout, View.VISIBLE);
                if (courseListBean.getLimitConfig().getStartTime() > System.currentTimeMillis()) {
                    stateTv.setText("未开始");
                    linearLayout.setBackgroundResource(R.drawable.home_list_has_not_bc);
                    // A not-started row switches to the limit price only when its countdown is
                    // shown. It then switches to unknownPrice if that text is not empty.
                    if (courseListBean.getLimitConfig() != null && courseListBean.getLimitConfig().getIsShowLimitTime() == 1) {
                        priceTv.setText(MoneyUtils.moneyPrice(courseListBean.getLimitConfig().getLimitAmount()));
                        final CountDownTextView countDownTextView = holder.findViewById(R.id.home_couse_countdown_tv);
                        final String name = "距开始 ";
                        // The prefix is four characters including its trailing space, which
                        // matches the before index of 4.
                        countDownTextView.setNormalText("倒计时控件")
                                .setBeforeIndex(4)
                                .setCountDownClickable(false)
                                .setIsShowComplete(true)
                                .setShowFormatTime(true)
                                .setOnCountDownTickListener(new CountDownTextView.OnCountDownTickListener() {
                                    @Override
                                    public void onTick(long time, String result, CountDownTextView countDownTextView) {
                                        countDownTextView.setText(CustomerViewUtils.getMixedText(name + result, countDownTextView.getTimeIndexes(), true));
                                    }
                                })
                                .setOnCountDownFinishListener(new CountDownTextView.OnCountDownFinishListener() {
                                    @Override
                                    public void onFinish() {
                                        countDownTextView.setText("倒计时结束");
                                    }
                                });
                        countDownLayout.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(countDownLayout, View.VISIBLE);
                        // Counts down from now to the start time.
                        countDownTextView.startCountDown((courseListBean.getLimitConfig().getStartTime()) - System.currentTimeMillis());
                        if (!TextUtils.isEmpty(courseListBean.getLimitConfig().getUnknownPrice())) {
                            priceTv.setText(courseListBean.getLimitConfig().getUnknownPrice());
                        }
                    }
                } else {
                    stateTv.setText("去抢购");
                    linearLayout.setBackgroundResource(R.drawable.home_list_bc);
                    // A running sale counts down to its end time when isShowLimitTime is 1. Its
                    // price is left as set above.
                    if (courseListBean.getLimitConfig() != null && courseListBean.getLimitConfig().getIsShowLimitTime() == 1) {
                        final CountDownTextView countDownTextView = holder.findViewById(R.id.home_couse_countdown_tv);
                        final String name = "距结束 ";
                        countDownTextView.setNormalText("倒计时控件")
                                .setBeforeIndex(4)
                                .setCountDownClickable(false)
                                .setIsShowComplete(true)
                                .setShowFormatTime(true)
                                .setOnCountDownTickListener(new CountDownTextView.OnCountDownTickListener() {
                                    @Override
                                    public void onTick(long time, String result, CountDownTextView countDownTextView) {
                                        countDownTextView.setText(CustomerViewUtils.getMixedText(name + result, countDownTextView.getTimeIndexes(), true));
                                    }
                                })
                                .setOnCountDownFinishListener(new CountDownTextView.OnCountDownFinishListener() {
                                    @Override
                                    public void onFinish() {
                                        countDownTextView.setText("倒计时结束");
                                    }
                                });
                        countDownLayout.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(countDownLayout, View.VISIBLE);
                        countDownTextView.startCountDown((courseListBean.getLimitConfig().getEndTime()) - System.currentTimeMillis());
                    }
                }

                // Sold out overrides the not-started or buy state and hides the countdown. Its
                // badge goes on the mask image over the cover.
                if ((courseListBean.getLimitConfig().getLimitCount() - courseListBean.getLimitConfig().getSellCount()) == 0) {
                    maskView.setImageResource(R.mipmap.base_sold_out);
                    linearLayout.setBackgroundResource(R.drawable.home_list_end_bc);
                    linearLayout.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(linearLayout, View.VISIBLE);
                    stateTv.setText("已售罄");
                    countDownLayout.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(countDownLayout, View.GONE);
                }

                ZzHorizontalProgressBar progressBar = holder.findViewById(R.id.home_courselist_progressbar);

                // The bar and its text, hidden before this branch, are shown only when
                // isShowProgress is 1.
                if (courseListBean.getLimitConfig().getIsShowProgress() == 1) {
                    progressBar.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(progressBar, View.VISIBLE);
                    TextView tv_last = holder.findViewById(R.id.home_courselist_last_tv);
                    tv_last.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tv_last, View.VISIBLE);
                    int value = courseListBean.getLimitConfig().getLimitCount() - courseListBean.getLimitConfig().getSellCount();
                    // Same remaining-percent formula as the grid branch. limitCount 200 and
                    // sellCount 50 give "0.75" and then 75. Rounding takes the product back to
                    // the whole percent, since 0.29 * 100 is 28.999...
                    int percent = (int) Math.round(Double.parseDouble(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(((float) value) / courseListBean.getLimitConfig().getLimitCount())) * 100);

                    progressBar.setProgress(percent);
                    // "process" shows the percent; any other type shows the remaining count.
                    if (courseListBean.getLimitConfig().getShowProgressType().equals("process")) {
                        tv_last.setText("剩余" + percent + "%");

                    } else {
                        tv_last.setText("剩余" + (courseListBean.getLimitConfig().getLimitCount() - courseListBean.getLimitConfig().getSellCount()) + "个");
                    }
                }

                // The ended state requires a positive limit price and a past end time. It also
                // hides the progress bar and its text.
                if (courseListBean.getLimitConfig().getLimitAmount() > 0 && courseListBean.getLimitConfig().getEndTime() < System.currentTimeMillis()) {

                    maskView.setImageResource(R.mipmap.base_over);
                    linearLayout.setBackgroundResource(R.drawable.home_list_end_bc);
                    linearLayout.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(linearLayout, View.VISIBLE);
                    stateTv.setText("已结束");
                    countDownLayout.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(countDownLayout, View.GONE);
                    progressBar.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(progressBar, View.GONE);
                    holder.findViewById(R.id.home_courselist_last_tv).setVisibility(View.GONE);
                }
            }


            // The group check runs after the limited-sale checks. With both flags at 1, its
            // background, group-size label and group price replace theirs.
            if (courseListBean.getIsGroup() == 1) {
                linearLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(linearLayout, View.VISIBLE);
                linearLayout.setBackgroundResource(R.drawable.home_list_group_bc);
                stateTv.setText(courseListBean.getGroupConfig().getGroupNum() + "人团");
                priceTv.setText(MoneyUtils.moneyPrice(courseListBean.getGroupConfig().getGroupAmount()));
            }
        }

    }

    @Override
    protected IMulItemViewType offerMultiItemViewType() {
        return new IMulItemViewType() {
            @Override
            public int getItemViewType(int position, Object item) {
                // Chooses the type from the class of the element at this position, checked in
                // order. Any element that is neither a CombinaBean nor a ColumnInfoListBean
                // becomes a single-course row, and onBindData casts it to CourseListBean.
                if (list.get(position) instanceof CombinaBean) {
                    return TYPE_GRID;
                } else if (list.get(position) instanceof TotalListBean.DataBean.ColumnInfoListBean) {
                    return TYPE_TITLE;
                } else {
                    return TYPE_LIST;
                }
            }

            @Override
            public int getLayoutId(int viewType) {
                // Maps each type to a layout. Any type other than list or grid, which includes the
                // title type, gets the title layout.
                if (viewType == TYPE_LIST) {
                    return R.layout.home_courselist_layout;
                } else if (viewType == TYPE_GRID) {
                    return R.layout.home_grid_layout;
                } else {
                    return R.layout.home_title_rc_layout;
                }
            }

            @Override
            public int getViewTypeCount() {
                return 3;
            }
        };
    }

    /**
     * 支持外部监听
     */
    public interface OnTagClickListener {
        /**
         * Called with the column's id and name when a title row is clicked.
         */
        void onTitleClick(long id, String name);

        //点击收藏商品
        void onCollectionClick(int position);
    }
}
