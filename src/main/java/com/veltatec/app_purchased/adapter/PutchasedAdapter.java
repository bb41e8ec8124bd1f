/*
 * Binds the rows of a mixed purchased-course list: each position holds one of several bean types,
 * and offerMultiItemViewType turns that bean's class (and, for column headers, its name) into a
 * view-type id and a layout. onBindData then branches on that id to fill a header, a
 * purchased-course row, a single course row from its XML layout, or a grid cell whose whole
 * two-column block of course cards is built in code on every bind. Course rows and grid cells go
 * through the same state checks (limited sale, group buy, sold out, not started, ended), and the
 * order of those checks decides which label, price and mask stay visible. Title rows report taps
 * through the OnTagClickListener set with setOnTagListener, while the other rows open screens or
 * web pages themselves.
 */
package com.veltatec.app_purchased.adapter;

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
import com.veltatec.app_purchased.R;
import com.veltatec.app_purchased.bean.ChargePageDataBean;
import com.veltatec.app_purchased.bean.LoadInitBean;
import com.veltatec.app_purchased.bean.PurchasedCombinaBean;
import com.veltatec.app_purchased.bean.PurchasedCourseBean;
import com.veltatec.app_purchased.bean.PutchasedBean;
import com.veltatec.app_purchased.mvp.ui.PutchaseCourseActivity;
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
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

/**
 * Items are kept as plain Objects because one list mixes header beans, purchased-course beans,
 * grid wrappers and course beans; the row type is decided per position, not per list.
 */
public class PutchasedAdapter extends BaseListAdapter<Object> {

    /**
     * The five view-type ids are 0 to 4. getItemViewType returns them and getLayoutId and
     * onBindData branch on them, so a new type must be added in all three places.
     */
    private int PURCH_TITLE = 0;
    private int TYPE_LIST = 1;
    private int TYPE_GRID = 2;
    private int PURCH_LIST = 3;
    private int TYPE_TITLE = 4;
    /**
     * The same list reference handed to the base adapter; getItemViewType reads rows from it by
     * position instead of using its item argument.
     */
    private List<Object> objectList;
    /**
     * Used as the parent context for every view built in code and for starting screens and web
     * pages from click handlers.
     */
    private Context mContext;

    /**
     * The type argument is not used and null goes to the base class; view types come from the
     * offerMultiItemViewType override in this class.
     */
    public PutchasedAdapter(Context context, List<Object> data, IMulItemViewType<PutchasedBean> type) {
        super(context, data, null);
        // Kept so getItemViewType can look up the bean at a position; this works only as long as
        // this reference still matches the rows being shown.
        objectList = data;
        mContext = context;
    }

    /**
     * Dispatches on the view type from getItemViewType. Each branch rewrites every view it touches
     * because row views are reused, and each type's fields depend on the bean class that type was
     * chosen for.
     */
    @Override
    public void onBindData(SuperViewHolder holder, int type, int position, Object item) {

        //已购课程
        if (type == PURCH_LIST) {
            // PURCH_LIST is also the fallback type for any unrecognised object, so this guard
            // binds only the two bean classes that carry a cover, title and sub name; any other
            // object leaves the row as it was last bound.
            if (item instanceof LoadInitBean.DataBean.ChannelChargeListRspsBean || item instanceof ChargePageDataBean.DataBean) {
                if (item instanceof LoadInitBean.DataBean.ChannelChargeListRspsBean) {
                    // The two branches do the same work on two unrelated bean classes, reading the
                    // same getters from each, so a change to one branch usually needs the same
                    // change in the other.
                    LoadInitBean.DataBean.ChannelChargeListRspsBean chargeListRspsBean = (LoadInitBean.DataBean.ChannelChargeListRspsBean) item;
                    ImageUtils.loadImageFillet(holder.findViewById(R.id.putchased_img), chargeListRspsBean.getHeadImage());//封面
                    ((TextView) (holder.findViewById(R.id.course_title))).setText(chargeListRspsBean.getBusinessName());//课程标题
                    ((TextView) (holder.findViewById(R.id.putchased_subname_tv))).setText(chargeListRspsBean.getSubName());

                    // Tapping the title area opens PutchaseCourseActivity with a map that carries
                    // this bean's business id under "BusinessId" and its name under "name".
                    holder.setOnClickListener(R.id.title_cl, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            // The keys are read by the opened screen, so their spelling has to
                            // match there.
                            map.put("BusinessId", chargeListRspsBean.getBusinessId());
                            map.put("name", chargeListRspsBean.getBusinessName());
                            ActivityToActivity.toActivity(getContext(), PutchaseCourseActivity.class, map);
                        }
                    });
                } else {
                    // Same binding as the branch above, for beans coming from the charge-page data
                    // instead of the init data.
                    ChargePageDataBean.DataBean chargeListRspsBean = (ChargePageDataBean.DataBean) item;
                    ImageUtils.loadImageFillet(holder.findViewById(R.id.putchased_img), chargeListRspsBean.getHeadImage());//封面
                    ((TextView) (holder.findViewById(R.id.course_title))).setText(chargeListRspsBean.getBusinessName());//课程标题
                    ((TextView) (holder.findViewById(R.id.putchased_subname_tv))).setText(chargeListRspsBean.getSubName());

                    holder.setOnClickListener(R.id.title_cl, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("BusinessId", chargeListRspsBean.getBusinessId());
                            map.put("name", chargeListRspsBean.getBusinessName());
                            ActivityToActivity.toActivity(getContext(), PutchaseCourseActivity.class, map);
                        }
                    });
                }
            }
        } else if (type == TYPE_TITLE) {
            // A column header other than the purchased-course header; its tap is passed to the
            // listener rather than handled here.
            if (item instanceof LoadInitBean.DataBean.ColumnInfoDTOListBean) {
                //获取数据
                LoadInitBean.DataBean.ColumnInfoDTOListBean columnInfoDTOListBean = (LoadInitBean.DataBean.ColumnInfoDTOListBean) item;
                ((TextView) (holder.findViewById(R.id.title_tv))).setText(columnInfoDTOListBean.getName());
                // A new listener replaces the old one on every bind, so a reused header always
                // reports the column it currently shows.
                holder.findViewById(R.id.putchased_title_ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Uses listener without a null check, so setOnTagListener must be called
                        // before any TYPE_TITLE row can be tapped. The column id and name are
                        // passed as they are.
                        listener.onTitleClick(columnInfoDTOListBean.getId(), columnInfoDTOListBean.getName());
                    }
                });
            }
        } else if (type == PURCH_TITLE) {
            // The header whose name is exactly "已购课程" (see getItemViewType); it gets its own
            // layout and a guide link instead of a listener callback.
            if (item instanceof LoadInitBean.DataBean.ColumnInfoDTOListBean) {
                //获取数据
                LoadInitBean.DataBean.ColumnInfoDTOListBean columnInfoDTOListBean = (LoadInitBean.DataBean.ColumnInfoDTOListBean) item;
                ((TextView) (holder.findViewById(R.id.title_tv))).setText(columnInfoDTOListBean.getName());
                // The tap opens one fixed web page; the column bean's id and name are not used for
                // it.
                holder.findViewById(R.id.title_class_guide_ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        //课程指南（文章跳转）
                        ActivityToActivity.toWebView(mContext, "https://m.course-site.example/essay-list/" + 1000000044610193l);
                    }
                });
            }
        } else if (type == TYPE_GRID) {
            // A PurchasedCombinaBean packs several courses into one list row, which is laid out
            // here as a two-column grid built entirely in code.
            if (item instanceof PurchasedCombinaBean) {
                List<PurchasedCourseBean.DataBean.CourseListBeanX.CourseListBean> courseListBeanXList = ((PurchasedCombinaBean) item).getCourseListBeanXList();
                // The container is reused with the row, so it is emptied before rebuilding;
                // otherwise each rebind would append a second copy of every card.
                LinearLayout grid_list_ll = holder.findViewById(R.id.pur_grid_list_ll);
                grid_list_ll.removeAllViews();//防止重复添加
                // An empty or null course list leaves the container empty, so the row shows no
                // cards.
                if (courseListBeanXList == null || courseListBeanXList.size() == 0) {
                    return;
                }
                // Holds the current two-card row; it is always set before use, because index 0 is
                // even and opens the first row.
                LinearLayout linearLayout = null;
                // A new horizontal row starts at every even index, so courses pair up as (0,1),
                // (2,3) and so on. With 5 courses, rows open at i = 0, 2 and 4, giving three rows
                // with one card in the last.
                for (int i = 0; courseListBeanXList.size() > i; i++) {
                    //定义一个线性布局
                    if (i % 2 == 0) {
                        LinearLayout.LayoutParams linearLayoutparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        linearLayout = new LinearLayout(mContext);
                        // 20dp between grid rows, including above the first one.
                        linearLayoutparams.topMargin = PxUtils.dp2px(20);
                        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                        grid_list_ll.addView(linearLayout, linearLayoutparams);
                    }
                    //单个item
                    LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // One vertical card per course holding the cover frame, title, labels, price
                    // row and progress box, in that order.
                    LinearLayout llayout = new LinearLayout(mContext);
                    llayout.setOrientation(LinearLayout.VERTICAL);
                    // Each card sits 15dp from its left neighbour, or from the container edge for
                    // the first card in a row.
                    llparams.leftMargin = PxUtils.dp2px(15);
                    // Weight 1 lets the two cards share any spare width in the row equally.
                    llparams.weight = 1;
                    linearLayout.addView(llayout, llparams);

                    // The index is copied to an effectively final local so the click listener can
                    // capture it.
                    int finalI = i;
                    llayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            // The tap opens the course's web page, built as "/c/" plus its
                            // business id, for the course at this card's index.
                            ActivityToActivity.toXRKMMWebView(mContext, "/c/" + courseListBeanXList.get(finalI).getBusinessId());
                        }
                    });

                    //设置封面FrameLayout宽
                    FrameLayout imageFrame = new FrameLayout(mContext);
                    // One 158x111dp params object sizes both the cover frame in the card and the
                    // cover image inside the frame, so the two stay the same size.
                    LinearLayout.LayoutParams frameLayout = new LinearLayout.LayoutParams(PxUtils.dp2px(158), PxUtils.dp2px(111));
                    //封面
                    ImageView imageView = new ImageView(mContext);
                    // The cover load starts before the image view is attached; only the view
                    // reference is passed in.
                    ImageUtils.loadImageFillet(imageView, courseListBeanXList.get(i).getHeadImage());
                    llayout.addView(imageFrame, frameLayout);
                    // The frame stacks its children in add order: cover, then mask, then countdown
                    // strip, so later ones draw on top.
                    imageFrame.addView(imageView, frameLayout);
                    //遮罩图片
                    LinearLayout.LayoutParams maskImageparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Starts with no image; the sold-out and ended checks below set one, so it
                    // stays blank for other courses.
                    ImageView maskImage = new ImageView(mContext);
                    maskImageparams.topMargin = PxUtils.dp2px(20);
                    maskImageparams.leftMargin = PxUtils.dp2px(30);
                    // Placed 20dp down and 30dp right of the cover's top-left corner.
                    imageFrame.addView(maskImage, maskImageparams);
                    //倒计时背景图片
                    FrameLayout.LayoutParams countdownparams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PxUtils.dp2px(20));
                    // A 20dp strip pinned to the cover's bottom edge (2dp above it) that hosts the
                    // countdown text.
                    RelativeLayout countdownLayout = new RelativeLayout(mContext);
                    countdownparams.gravity = Gravity.BOTTOM;
                    countdownparams.bottomMargin = PxUtils.dp2px(2);
                    countdownLayout.setBackgroundResource(R.drawable.home_courselist_countdown_bc);
                    imageFrame.addView(countdownLayout, countdownparams);
                    //倒计时
                    RelativeLayout.LayoutParams countdownRlparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Centred both ways in the strip; its text comes from the tick and finish
                    // listeners set in the limited-sale block.
                    CountDownTextView countDownTextView = new CountDownTextView(mContext);
                    countdownRlparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    countdownRlparams.addRule(RelativeLayout.CENTER_VERTICAL);
                    countDownTextView.setTextSize(10);
                    countDownTextView.setTextColor(Color.parseColor("#FFFFFF"));
                    countdownLayout.addView(countDownTextView, countdownRlparams);
                    // Hidden by default; only the isShowLimitTime check can show it.
                    countdownLayout.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(countdownLayout, View.GONE);
                    //课程标题
                    LinearLayout.LayoutParams textViewIntro = new LinearLayout.LayoutParams(PxUtils.dp2px(145), ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Final so the global-layout listener below can read its line count.
                    final TextView businessName = new TextView(mContext);
                    businessName.setGravity(Gravity.CENTER_HORIZONTAL);
                    textViewIntro.topMargin = PxUtils.dp2px(6);
                    // Sets the paint size to the view's current text size before the text is
                    // measured; setTextSize(14) further down then changes the size again.
                    businessName.getPaint().setTextSize(businessName.getTextSize());
                    businessName.setText(courseListBeanXList.get(i).getBusinessName());
                    // Runs on every layout pass of the title. Once the text wraps past one line it
                    // is pinned to two lines, and with END ellipsizing a longer title is cut with
                    // "…" at the end of the second line.
                    businessName.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // A one-line title is left as it is, so short titles keep their
                            // single-line height.
                            if (businessName.getLineCount() > 1) {
                                businessName.setLines(2);
                            }
                        }
                    });
                    // Takes effect only once setLines(2) has capped the height; before that the
                    // text can wrap freely.
                    businessName.setEllipsize(TextUtils.TruncateAt.END);
                    businessName.setTextSize(14);
                    businessName.setTextColor(Color.parseColor("#333333"));
                    businessName.setTypeface(Typeface.DEFAULT_BOLD);
                    llayout.addView(businessName, textViewIntro);
                    //标签
                    LinearLayout.LayoutParams labelProfileListLinearLayoutparams = new LinearLayout.LayoutParams(PxUtils.dp2px(145), ViewGroup.LayoutParams.WRAP_CONTENT);
                    // 145dp wide, the same width as the title, so labels scroll sideways rather
                    // than widening the card.
                    labelProfileListLinearLayoutparams.topMargin = PxUtils.dp2px(2);
                    //展示标签的滑动条
                    HorizontalScrollView labelProfileListScrollView = new HorizontalScrollView(mContext);
                    // Both scroll bars are turned off so only the labels show.
                    labelProfileListScrollView.setVerticalScrollBarEnabled(false);
                    labelProfileListScrollView.setHorizontalScrollBarEnabled(false);
                    llayout.addView(labelProfileListScrollView, labelProfileListLinearLayoutparams);
                    // The single child of the scroll view, holding one label box per label profile
                    // in a horizontal line.
                    LinearLayout labelProfileListRelativelayout = new LinearLayout(mContext);
                    // The scroll view's params object is reused for its child, so the child is
                    // also 145dp wide with a 2dp top margin.
                    labelProfileListScrollView.addView(labelProfileListRelativelayout, labelProfileListLinearLayoutparams);
                    // Labels are added only when the course has a non-empty label list; otherwise
                    // the scroll view stays empty.
                    if (courseListBeanXList.get(i).getLabelProfileList() != null && courseListBeanXList.get(i).getLabelProfileList().size() > 0) {
                        if (labelProfileListRelativelayout.getChildCount() > 0) {
                            labelProfileListRelativelayout.removeAllViews();
                        }
                        // One label box is added per label, in list order.
                        for (int j = 0; courseListBeanXList.get(i).getLabelProfileList().size() > j; j++) {
                            LinearLayout.LayoutParams labelTvparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // The first label sits flush left; each later one is 10dp from the
                            // label before it.
                            if (j > 0) {
                                labelTvparams.leftMargin = PxUtils.dp2px(10);
                            }
                            RelativeLayout labelRlayout = new RelativeLayout(mContext);
                            TextView labelTv = new TextView(mContext);
                            labelTv.setText(courseListBeanXList.get(i).getLabelProfileList().get(j).getContent());
                            labelTv.setTextSize(12);
                            RelativeLayout.LayoutParams labelRlparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            labelRlparams.leftMargin = PxUtils.dp2px(4);
                            labelRlparams.rightMargin = PxUtils.dp2px(4);
                            // Each label's text sits 4dp in from both sides of its box.
                            labelRlparams.addRule(RelativeLayout.RIGHT_OF);
                            // Limited-sale courses get the drawable background with white text;
                            // all other courses get yellow text on a pale background.
                            if (courseListBeanXList.get(i).getIsLimit() == 1) {
                                labelRlayout.setBackgroundResource(R.drawable.home_list_text_bc);
                                labelTv.setTextColor(Color.parseColor("#FFFFFF"));
                            } else {
                                labelTv.setTextColor(Color.parseColor("#EDBB3A"));
                                labelRlayout.setBackgroundColor(Color.parseColor("#FFFBF0"));
                            }
                            labelRlayout.addView(labelTv, labelRlparams);
                            labelProfileListRelativelayout.addView(labelRlayout, labelTvparams);
                        }
                    }
                    //现价
                    RelativeLayout priceRlayout = new RelativeLayout(mContext);
                    // Starts with the display amount, or the regular amount when the display
                    // amount is 0. The group and limited-sale checks below can replace this text.
                    TextView moneyTv = new TextView(mContext);
                    // For example a display amount of 0 and an amount of 990 shows
                    // MoneyUtils.moneyPrice(990).
                    moneyTv.setText(courseListBeanXList.get(i).getDisplayAmount() != 0 ? MoneyUtils.moneyPrice(courseListBeanXList.get(i).getDisplayAmount()) : MoneyUtils.moneyPrice(courseListBeanXList.get(i).getAmount()));
                    moneyTv.setTextColor(mContext.getResources().getColor(R.color.red));
                    moneyTv.setTypeface(Typeface.DEFAULT_BOLD);
                    moneyTv.setTextSize(16);
                    // The id lets the crossed-out price be placed RIGHT_OF this view; it only has
                    // to be unique inside priceRlayout.
                    moneyTv.setId(100);
                    priceRlayout.addView(moneyTv);

                    //原价
                    RelativeLayout.LayoutParams moneyRlParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Places the crossed-out price 4dp to the right of the current price, centred
                    // vertically in the price row.
                    moneyRlParams.addRule(RelativeLayout.RIGHT_OF, moneyTv.getId());
                    moneyRlParams.leftMargin = PxUtils.dp2px(4);
                    TextView rawPriceTv = new TextView(mContext);
                    rawPriceTv.setTextSize(11);
                    // setFlags replaces all paint flags with strike-through alone, so the
                    // crossed-out price is drawn with a line through it.
                    rawPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    rawPriceTv.setTextColor(Color.parseColor("#C0C0C0"));
                    moneyRlParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    // Built directly from the sham amount divided by 100 and prefixed with "￥",
                    // unlike the list row, which formats the same value with
                    // MoneyUtils.moneyPrice.
                    rawPriceTv.setText("￥" + courseListBeanXList.get(i).getShamAmount() / 100);
                    priceRlayout.addView(rawPriceTv, moneyRlParams);

                    //拼团是否展示
                    RelativeLayout.LayoutParams rlparams3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // A badge at the right end of the price row. Its text and background are
                    // reused for group-buy, sold-out, ended and not-started states, and it stays
                    // hidden when no state applies.
                    RelativeLayout rlayout2 = new RelativeLayout(mContext);
                    rlayout2.setBackgroundResource(R.drawable.home_list_bc);
                    TextView textView2 = new TextView(mContext);
                    textView2.setText("去抢购");
                    // Hidden first so a course with no group or limited sale shows no badge.
                    rlayout2.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(rlayout2, View.GONE);
                    textView2.setTextColor(Color.parseColor("#FFFFFF"));
                    textView2.setTextSize(12);
                    RelativeLayout.LayoutParams rltextParams3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    rltextParams3.setMargins(PxUtils.dp2px(10), PxUtils.dp2px(6), PxUtils.dp2px(10), PxUtils.dp2px(6));
                    rlayout2.addView(textView2, rltextParams3);
                    // The badge sits at the end of the price row and 10dp from its top.
                    rlparams3.addRule(RelativeLayout.ALIGN_PARENT_END);
                    rlparams3.topMargin = PxUtils.dp2px(10);
                    priceRlayout.addView(rlayout2, rlparams3);
                    llayout.addView(priceRlayout);

                    //进度条盒子是否显示
                    LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    progressParams.topMargin =PxUtils.dp2px(6);
                    // Holds the stock bar, the remaining-stock text and a second buy button; it is
                    // shown only when a limited sale asks for progress.
                    RelativeLayout progressLayout = new RelativeLayout(mContext);
                    llayout.addView(progressLayout, progressParams);
                    // Hidden by default; only the progress check can show it, and the sold-out,
                    // ended and not-started checks hide it again.
                    progressLayout.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(progressLayout, View.GONE);

                    //进度条
                    ZzHorizontalProgressBar progressBar = new ZzHorizontalProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
                    // The bar is 90dp by 8dp, and its range is 0 to 100, so progress is a
                    // percentage.
                    RelativeLayout.LayoutParams pgParams = new RelativeLayout.LayoutParams(PxUtils.dp2px(90), PxUtils.dp2px(8));
                    progressBar.setMax(100);
                    // Starts at 50; it is replaced only when the limited sale's progress is shown,
                    // and the box stays hidden otherwise.
                    progressBar.setProgress(50);
                    progressBar.setPadding(0);
                    // The id lets the remaining-stock text be placed BELOW the bar inside
                    // progressLayout.
                    progressBar.setId(1000);
                    progressBar.setBgColor(Color.parseColor("#F0F0F0"));//背景色
                    progressBar.setProgressColor(Color.parseColor("#FFC61C"));//进度条的颜色
                    progressLayout.addView(progressBar, pgParams);
                    //剩余数量
                    TextView finalpreTv = new TextView(mContext);
                    // Filled only by the progress check, with either a percentage or a count of
                    // items left.
                    finalpreTv.setTextColor(Color.parseColor("#A4AFBD"));
                    finalpreTv.setTextSize(11);
                    RelativeLayout.LayoutParams finalpreRlparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    finalpreRlparams.topMargin = PxUtils.dp2px(6);
                    // Sits 6dp under the bar.
                    finalpreRlparams.addRule(RelativeLayout.BELOW, progressBar.getId());
                    progressLayout.addView(finalpreTv, finalpreRlparams);

                    //限时进度条盒子是否显示----拼团盒子
                    RelativeLayout groupRelativeLayout = new RelativeLayout(mContext);
                    // A second "去抢购" button at the end of the progress box. When progress is shown
                    // it is made visible and the price-row badge is hidden, so the button moves
                    // down beside the bar.
                    RelativeLayout.LayoutParams groupparams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The ALIGN_PARENT_END rule is added to groupparams1 after addView, on the
                    // same params object the view now holds.
                    progressLayout.addView(groupRelativeLayout, groupparams1);
                    groupparams1.addRule(RelativeLayout.ALIGN_PARENT_END);
                    groupRelativeLayout.setBackgroundResource(R.drawable.home_list_bc);
                    TextView groupTv = new TextView(mContext);
                    RelativeLayout.LayoutParams groupParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    groupParams2.setMargins(PxUtils.dp2px(10), PxUtils.dp2px(6), PxUtils.dp2px(10), PxUtils.dp2px(6));
                    groupTv.setText("去抢购");
                    groupTv.setTextColor(Color.parseColor("#FFFFFF"));
                    groupTv.setTextSize(12);
                    groupRelativeLayout.addView(groupTv, groupParams2);
                    // Hidden until the progress check shows it; since it lives inside
                    // progressLayout, hiding that box also hides this button.
                    groupRelativeLayout.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(groupRelativeLayout, View.GONE);

                    //是否有拼团
                    if (courseListBeanXList.get(i).getIsGroup() == 1) {
                        // A group-buy course shows the badge with the group background and "N拼团",
                        // N being the group size.
                        rlayout2.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(rlayout2, View.VISIBLE);
                        rlayout2.setBackgroundResource(R.drawable.home_list_group_bc);
                        // getGroupConfig must be non-null whenever isGroup is 1, as it is read
                        // here without a check.
                        textView2.setText(courseListBeanXList.get(i).getGroupConfig().getGroupNum() + "拼团");
                        // The price is replaced only when the group amount is below 100. An amount
                        // of 50 shows "￥0.50"; an amount of 150 keeps the price set earlier.
                        if (courseListBeanXList.get(i).getGroupConfig().getGroupAmount() / 100 < 1) {
                            moneyTv.setText("￥" + String.format("%.2f", courseListBeanXList.get(i).getGroupConfig().getGroupAmount() / 100.00));
                        }
                    }

                    //是否有抢购
                    if (courseListBeanXList.get(i).getIsLimit() == 1) {
                        // The limited-sale checks run after the group check, so on a course that
                        // is both, these price and badge changes win.
                        rlayout2.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(rlayout2, View.VISIBLE);
                        // getLimitConfig must be non-null whenever isLimit is 1; every check below
                        // reads it without testing for null.
                        PurchasedCourseBean.DataBean.CourseListBeanX.CourseListBean.LimitConfigBean limitConfigBean = courseListBeanXList.get(i).getLimitConfig();
                        // The limited-sale price replaces the display, regular or group price set
                        // above.
                        moneyTv.setText(MoneyUtils.moneyPrice(courseListBeanXList.get(i).getLimitConfig().getLimitAmount()));
                        //展示进度条
                        if (limitConfigBean.getIsShowProgress() == 1) {
                            // This is the share of stock still left, not the share sold. The ratio
                            // is rounded to two decimals, then scaled and rounded. With
                            // limitCount 200 and sellCount 50, lastCount is 150, the ratio 0.75
                            // prints as "0.75" and the bar gets 75.
                            int lastCount = limitConfigBean.getLimitCount() - limitConfigBean.getSellCount();
                            // Locale.US symbols make the formatter write a '.' decimal separator,
                            // so Double.parseDouble can read the string back on any device locale.
                            String num = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format((float) lastCount / limitConfigBean.getLimitCount());
                            // The float ratio goes through the two-decimal string before scaling.
                            // With limitCount 3 and sellCount 1 the ratio 0.6667 prints as "0.67"
                            // and the bar gets 67.
                            int progress = (int) Math.round(Double.parseDouble(num) * 100);
                            progressBar.setProgress(progress);
                            // showProgressType must be non-null when progress is shown; "process"
                            // shows a percentage and any other value shows a count.
                            if (limitConfigBean.getShowProgressType().equals("process")) {
                                finalpreTv.setText("剩余" + progress + "%");
                            } else {
                                // The count is limit minus sold, e.g. 200 and 50 show "剩余150个".
                                finalpreTv.setText("剩余" + (limitConfigBean.getLimitCount() - limitConfigBean.getSellCount()) + "个");
                            }
                            // With progress on, the buy button shows inside the progress box and
                            // the price-row badge is hidden, so only one buy button is visible.
                            groupRelativeLayout.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(groupRelativeLayout, View.VISIBLE);
                            progressLayout.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(progressLayout, View.VISIBLE);
                            // Later checks can show this badge again with a different state,
                            // because they run after this one.
                            rlayout2.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(rlayout2, View.GONE);
                        }
                        //判断商品是否售罄(剩余库存为0)
                        if (courseListBeanXList.get(i).getLimitConfig().getLimitCount() - courseListBeanXList.get(i).getLimitConfig().getSellCount() == 0) {
                            // Sold out means limit minus sold is exactly 0. It sets the sold-out
                            // mask, shows the badge as "已售罄" and hides the progress box, including
                            // its buy button.
                            maskImage.setImageResource(R.mipmap.base_sold_out);
                            rlayout2.setBackgroundResource(R.drawable.home_list_end_bc);
                            rlayout2.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(rlayout2, View.VISIBLE);
                            textView2.setText("已售罄");
                            // Hides the box even if the progress check above showed it, since this
                            // check runs after it.
                            progressLayout.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(progressLayout, View.GONE);
                        }
                        //判断活动是否结束
                        if (courseListBeanXList.get(i).getLimitConfig().getLimitAmount() > 0 && courseListBeanXList.get(i).getLimitConfig().getEndTime() < System.currentTimeMillis()) {
                            // Ended needs a positive limit amount and an end time before now in
                            // epoch milliseconds; it overrides the sold-out mask and label.
                            maskImage.setImageResource(R.mipmap.base_over);
                            rlayout2.setBackgroundResource(R.drawable.home_list_end_bc);
                            rlayout2.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(rlayout2, View.VISIBLE);
                            textView2.setText("已结束");
                            progressLayout.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(progressLayout, View.GONE);
                        }
                        //判断活动是否开始
                        if (courseListBeanXList.get(i).getLimitConfig().getStartTime() > System.currentTimeMillis()) {
                            // Checked last of the state checks, so a sale that has not started
                            // shows "未开始" whatever the sold-out or ended checks set before it.
                            rlayout2.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(rlayout2, View.VISIBLE);
                            textView2.setText("未开始");
                            rlayout2.setBackgroundResource(R.drawable.home_list_has_not_bc);
                            progressLayout.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(progressLayout, View.GONE);
                            // A non-empty unknownPrice string replaces the limited-sale price
                            // while the sale has not started.
                            if (!TextUtils.isEmpty(courseListBeanXList.get(i).getLimitConfig().getUnknownPrice())) {
                                moneyTv.setText(courseListBeanXList.get(i).getLimitConfig().getUnknownPrice());
                            }
                        }
                        //是否展示倒计时
                        if (limitConfigBean.getIsShowLimitTime() == 1) {
                            // The strip is shown only by this flag, but the countdown below is
                            // configured and started for every limited-sale course.
                            countdownLayout.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(countdownLayout, View.VISIBLE);
                        }
                        // The tick text starts with "距开始" before the start time and with "距结束 "
                        // (with a trailing space) afterwards.
                        String labelStr;
                        // Read again when the countdown starts, so the label and the counted
                        // interval both follow whether the start time has passed.
                        if (limitConfigBean.getStartTime() > System.currentTimeMillis()) {
                            labelStr = "距开始";
                        } else {
                            labelStr = "距结束 ";
                        }

                        // setBeforeIndex gets the label length, 3 for "距开始" and 4 for "距结束 ",
                        // matching the prefix that the tick listener puts before the time.
                        countDownTextView.setNormalText("倒计时控件")
                                .setBeforeIndex(labelStr.length())
                                .setCountDownClickable(false)
                                .setIsShowComplete(true)
                                .setShowFormatTime(true)
                                .setOnCountDownTickListener(new CountDownTextView.OnCountDownTickListener() {
                                    @Override
                                    public void onTick(long l, String s, CountDownTextView countDownTextView) {
                                        // Each tick rebuilds the text as label plus formatted
                                        // remaining time and passes the view's time indexes to
                                        // getMixedText for mixed styling.
                                        countDownTextView.setText(CustomerViewUtils.getMixedText(labelStr + s, countDownTextView.getTimeIndexes(), true));
                                    }
                                })
                                .setOnCountDownFinishListener(new CountDownTextView.OnCountDownFinishListener() {
                                    @Override
                                    public void onFinish() {
                                        // Replaces the running text with "倒计时结束" once the count
                                        // reaches its end.
                                        countDownTextView.setText("倒计时结束");
                                    }

                                });

                        // After the start time the countdown runs to the end time, otherwise to
                        // the start time. With startTime 120000 ms ahead of now it runs 120000 ms;
                        // at exactly the start time the else branch gives 0.
                        if (System.currentTimeMillis() > courseListBeanXList.get(i).getLimitConfig().getStartTime()) {
                            // After the end time has passed this value is negative; what the view
                            // does with that depends on CountDownTextView.
                            countDownTextView.startCountDown(courseListBeanXList.get(i).getLimitConfig().getEndTime() - System.currentTimeMillis());
                        } else {
                            countDownTextView.startCountDown(courseListBeanXList.get(i).getLimitConfig().getStartTime() - System.currentTimeMillis());
                        }
                    }
                }
            }
        } else if (type == TYPE_LIST) {
            //获取数据
            PurchasedCourseBean.DataBean.CourseListBeanX.CourseListBean courseListBean = (PurchasedCourseBean.DataBean.CourseListBeanX.CourseListBean) item;
            // This branch can cast without instanceof because getItemViewType returns TYPE_LIST
            // only for CourseListBean items.
            ImageView imageView = holder.findViewById(R.id.course_list_img);
            ImageView maskImage = holder.findViewById(R.id.course_list_mask_img);
            // Clears any sold-out or ended mask left from the course this reused row showed
            // before; only those two checks set it again.
            maskImage.setImageResource(0);
            // Loads the cover into the view reused by this row; only the view reference and image
            // URL are passed.
            ImageUtils.loadImageFillet(imageView, courseListBean.getHeadImage());//封面

            // Final so the layout listener can read its line count.
            final TextView businessName = holder.findViewById(R.id.home_couse_title_tv);
            businessName.setText(courseListBean.getBusinessName());
            // A further listener is added on every bind of this reused row. Each one caps a
            // wrapping title at two lines, as in the grid cards.
            businessName.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (businessName.getLineCount() > 1) {
                        businessName.setLines(2);
                    }
                }
            });
            // The label container and its scroll view come from the row layout, so earlier labels
            // must be removed before new ones are added.
            LinearLayout labelProfileListRelativelayout = holder.findViewById(R.id.home_list_labelProfileList_rl);//标签
            HorizontalScrollView labelProfileListScrollView = holder.findViewById(R.id.home_list_labelProfileList_hs);//展示标签的滑动条

            // Hidden first, so a course without labels shows none from the course this row showed
            // before.
            labelProfileListScrollView.setVisibility(View.GONE);
            // Labels are rebuilt only when the list is non-empty; with an empty list the old label
            // boxes stay in the container but the hidden scroll view keeps them out of sight.
            if (courseListBean.getLabelProfileList() != null && courseListBean.getLabelProfileList().size() > 0) {
                labelProfileListScrollView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(labelProfileListScrollView, View.VISIBLE);
                // Removes the previous course's labels so they are not appended after this
                // course's labels.
                if (labelProfileListRelativelayout.getChildCount() > 0) {
                    labelProfileListRelativelayout.removeAllViews();
                }
                // Builds one label box per label with the same spacing and colours as the grid
                // cards: first flush, later ones 10dp apart.
                for (int j = 0; courseListBean.getLabelProfileList().size() > j; j++) {
                    LinearLayout.LayoutParams labelTvparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (j > 0) {
                        labelTvparams.leftMargin = PxUtils.dp2px(10);
                    }
                    RelativeLayout labelRlayout = new RelativeLayout(mContext);
                    TextView labelTv = new TextView(mContext);
                    labelTv.setText(courseListBean.getLabelProfileList().get(j).getContent());
                    labelTv.setTextSize(12);
                    RelativeLayout.LayoutParams labelRlparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    labelRlparams.leftMargin = PxUtils.dp2px(4);
                    labelRlparams.rightMargin = PxUtils.dp2px(4);
                    labelRlparams.addRule(RelativeLayout.RIGHT_OF);
                    // White text on the drawable for limited-sale courses, yellow on a pale
                    // background for the others.
                    if (courseListBean.getIsLimit() == 1) {
                        labelRlayout.setBackgroundResource(R.drawable.home_list_text_bc);
                        labelTv.setTextColor(Color.parseColor("#FFFFFF"));
                    } else {
                        labelTv.setTextColor(Color.parseColor("#EDBB3A"));
                        labelRlayout.setBackgroundColor(Color.parseColor("#FFFBF0"));
                    }
                    labelRlayout.addView(labelTv, labelRlparams);
                    labelProfileListRelativelayout.addView(labelRlayout, labelTvparams);
                }
            }

            TextView moneyTv = holder.findViewById(R.id.home_cours_money_tv);//现价
            // Display amount when non-zero, else the regular amount; the not-started,
            // unknown-price and group checks below can replace it.
            moneyTv.setText(courseListBean.getDisplayAmount() != 0 ? MoneyUtils.moneyPrice(courseListBean.getDisplayAmount()) : MoneyUtils.moneyPrice(courseListBean.getAmount()));
            TextView rawPriceTv = holder.findViewById(R.id.home_coures_virtual_money_tv);//原价
            // The crossed-out price is formatted with MoneyUtils.moneyPrice, so it follows the
            // same format as the current price.
            rawPriceTv.setText(MoneyUtils.moneyPrice(courseListBean.getShamAmount()));
            rawPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            // The whole row is the tap target.
            LinearLayout linearLayout = holder.findViewById(R.id.home_list_ll);//最外层盒子
            RelativeLayout countdownLayout = holder.findViewById(R.id.home_couse_countdown_rl);//倒计时盒子
            // A tap opens "/c/" plus this course's business id in the web view, the same target as
            // a grid card.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    ActivityToActivity.toXRKMMWebView(mContext, "/c/" + courseListBean.getBusinessId());
                }
            });
            // The state badge; it shows "未开始", "去抢购", "已售罄", "已结束" or the group label, whichever
            // check runs last for this course.
            RelativeLayout rlayout2 = holder.findViewById(R.id.home_list_doing_rl);//限时是否展示
            TextView textView2 = holder.findViewById(R.id.home_list_doing_tv);//限时展示文字
            // A reused row shows nothing of the course it held before.
            rlayout2.setVisibility(View.GONE);
            // These four views are shown only by the checks below, so a reused row starts with all
            // of them hidden.
            countdownLayout.setVisibility(View.GONE);
            holder.findViewById(R.id.home_courselist_progressbar).setVisibility(View.GONE);
            holder.findViewById(R.id.home_courselist_last_tv).setVisibility(View.GONE);
            // The limited-sale checks run in a fixed order: start state, sold out, progress,
            // ended. A later check can override what an earlier one set.
            if (courseListBean.getIsLimit() == 1) {
                rlayout2.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(rlayout2, View.VISIBLE);
                // getLimitConfig must be non-null when isLimit is 1, as it is read here before the
                // null check below.
                if (courseListBean.getLimitConfig().getStartTime() > System.currentTimeMillis()) {
                    textView2.setText("未开始");
                    rlayout2.setBackgroundResource(R.drawable.home_list_has_not_bc);
                    // Before the start, the limited price and countdown appear only when
                    // isShowLimitTime is 1; otherwise the row keeps its regular price.
                    if (courseListBean.getLimitConfig() != null && courseListBean.getLimitConfig().getIsShowLimitTime() == 1) {
                        // Set before the unknownPrice check, so a non-empty unknownPrice replaces
                        // this price.
                        moneyTv.setText(MoneyUtils.moneyPrice(courseListBean.getLimitConfig().getLimitAmount()));
                        CountDownTextView countDownTextView = holder.findViewById(R.id.home_couse_countdown_tv);//活动时间
                        // Index 4 matches the four-character prefix "距开始 " that the tick listener
                        // puts before the time.
                        countDownTextView.setNormalText("倒计时控件")
                                .setBeforeIndex(4)
                                .setCountDownClickable(false)
                                .setIsShowComplete(true)
                                .setShowFormatTime(true)
                                .setOnCountDownTickListener(new CountDownTextView.OnCountDownTickListener() {
                                    @Override
                                    public void onTick(long l, String s, CountDownTextView countDownTextView) {
                                        countDownTextView.setText(CustomerViewUtils.getMixedText("距开始 " + s, countDownTextView.getTimeIndexes(), true));
                                    }
                                })
                                .setOnCountDownFinishListener(new CountDownTextView.OnCountDownFinishListener() {
                                    @Override
                                    public void onFinish() {
                                        countDownTextView.setText("倒计时结束");
                                    }

                                });
                        // A non-empty unknownPrice string is shown instead of any amount while the
                        // sale has not started.
                        if (!TextUtils.isEmpty(courseListBean.getLimitConfig().getUnknownPrice())) {
                            moneyTv.setText(courseListBean.getLimitConfig().getUnknownPrice());
                        }
                        // The strip is shown only here and in the started branch, and only when
                        // isShowLimitTime is 1.
                        countdownLayout.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(countdownLayout, View.VISIBLE);
                        // Counts down to the start time in milliseconds; e.g. a start 60000 ms
                        // ahead gives a one-minute countdown.
                        countDownTextView.startCountDown(courseListBean.getLimitConfig().getStartTime() - System.currentTimeMillis());
                    }
                } else {
                    // Once the start time is reached the badge says "去抢购", including sales already
                    // past their end time; the ended check below then relabels those.
                    textView2.setText("去抢购");
                    rlayout2.setBackgroundResource(R.drawable.home_list_bc);
                    // The price is not changed in this branch, so a started sale keeps the display
                    // or regular amount set above.
                    if (courseListBean.getLimitConfig() != null && courseListBean.getLimitConfig().getIsShowLimitTime() == 1) {
                        CountDownTextView countDownTextView = holder.findViewById(R.id.home_couse_countdown_tv);//活动时间
                        // Same setup as the not-started countdown, with the "距结束 " prefix; index 4
                        // covers its four characters including the space.
                        countDownTextView.setNormalText("倒计时控件")
                                .setBeforeIndex(4)
                                .setCountDownClickable(false)
                                .setIsShowComplete(true)
                                .setShowFormatTime(true)
                                .setOnCountDownTickListener(new CountDownTextView.OnCountDownTickListener() {
                                    @Override
                                    public void onTick(long l, String s, CountDownTextView countDownTextView) {
                                        countDownTextView.setText(CustomerViewUtils.getMixedText("距结束 " + s, countDownTextView.getTimeIndexes(), true));
                                    }
                                })
                                .setOnCountDownFinishListener(new CountDownTextView.OnCountDownFinishListener() {
                                    @Override
                                    public void onFinish() {
                                        countDownTextView.setText("倒计时结束");
                                    }

                                });
                        countdownLayout.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(countdownLayout, View.VISIBLE);
                        // Counts down to the end time; after the end the ended check below hides
                        // the strip.
                        countDownTextView.startCountDown(courseListBean.getLimitConfig().getEndTime() - System.currentTimeMillis());
                    }
                }
                //判断商品是否售罄(剩余库存为0)
                if (courseListBean.getLimitConfig().getLimitCount() - courseListBean.getLimitConfig().getSellCount() == 0) {
                    // Sold out sets the mask, badge and "已售罄" and hides the countdown; the
                    // progress check after it can still show the bar and text, e.g. limit 100 and
                    // sold 100 give 0 and "剩余0%".
                    maskImage.setImageResource(R.mipmap.base_sold_out);
                    rlayout2.setBackgroundResource(R.drawable.home_list_end_bc);
                    rlayout2.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(rlayout2, View.VISIBLE);
                    textView2.setText("已售罄");
                    // Hides the strip even if the start-state branch just showed it.
                    countdownLayout.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(countdownLayout, View.GONE);
                }
                // Looked up outside the progress check because the ended check also hides it.
                ZzHorizontalProgressBar progressBar = holder.findViewById(R.id.home_courselist_progressbar);//进度条
                //展示进度条
                if (courseListBean.getLimitConfig().getIsShowProgress() == 1) {
                    // The bar and its text are shown only when isShowProgress is 1; otherwise they
                    // stay hidden from the reset above.
                    progressBar.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(progressBar, View.VISIBLE);
                    TextView finalpreTv = holder.findViewById(R.id.home_courselist_last_tv);//剩余数量
                    finalpreTv.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(finalpreTv, View.VISIBLE);
                    // Remaining stock, computed the same way as in the grid card.
                    int lastCount = courseListBean.getLimitConfig().getLimitCount() - courseListBean.getLimitConfig().getSellCount();
                    // Locale.US keeps '.' as the decimal separator so parseDouble can read the
                    // string.
                    String num = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format((float) lastCount / courseListBean.getLimitConfig().getLimitCount());
                    // Two-decimal rounding first, then scaled: limit 8 and sold 1 give 0.875,
                    // which prints as "0.88" and becomes 88.
                    int progress = (int) Math.round(Double.parseDouble(num) * 100);
                    progressBar.setProgress(progress);
                    // showProgressType must be non-null when progress is shown; "process" gives a
                    // percentage and anything else gives the count left.
                    if (courseListBean.getLimitConfig().getShowProgressType().equals("process")) {
                        finalpreTv.setText("剩余" + progress + "%");
                    } else {
                        finalpreTv.setText("剩余" + (courseListBean.getLimitConfig().getLimitCount() - courseListBean.getLimitConfig().getSellCount()) + "个");
                    }
                }
                //判断活动是否结束
                if (courseListBean.getLimitConfig().getLimitAmount() > 0 && courseListBean.getLimitConfig().getEndTime() < System.currentTimeMillis()) {
                    // Ended needs a positive limit amount and an end time before now; it overrides
                    // every earlier state and hides the countdown, bar and remaining-stock text.
                    maskImage.setImageResource(R.mipmap.base_over);
                    rlayout2.setBackgroundResource(R.drawable.home_list_end_bc);
                    rlayout2.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(rlayout2, View.VISIBLE);
                    textView2.setText("已结束");
                    countdownLayout.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(countdownLayout, View.GONE);
                    // Hides the bar even when the progress check showed it, since this check runs
                    // last in the limited-sale block.
                    progressBar.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(progressBar, View.GONE);
                    // The remaining-stock text is looked up again here because finalpreTv only
                    // exists inside the progress block.
                    holder.findViewById(R.id.home_courselist_last_tv).setVisibility(View.GONE);
                }
            }
            //是否有拼团
            if (courseListBean.getIsGroup() == 1) {
                // Runs after all limited-sale checks, so on a course that is both, the group label
                // and group price win, including over "已售罄" or "已结束".
                rlayout2.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(rlayout2, View.VISIBLE);
                rlayout2.setBackgroundResource(R.drawable.home_list_group_bc);
                // getGroupConfig must be non-null whenever isGroup is 1. The badge reads "N人团",
                // unlike the grid card's "N拼团".
                textView2.setText(courseListBean.getGroupConfig().getGroupNum() + "人团");
                // Always replaces the price with the group amount, unlike the grid card, which
                // does so only for amounts below 100.
                moneyTv.setText(MoneyUtils.moneyPrice(courseListBean.getGroupConfig().getGroupAmount()));
            }

        }
    }

    // 通过接口回调来实现点击处理。
    private OnTagClickListener listener;

    // 提供set方法，用于设置点击事件监听器。
    public void setOnTagListener(OnTagClickListener listener) {
        // Stores a single listener; a later call replaces the earlier one, and TYPE_TITLE rows
        // call it when tapped.
        this.listener = listener;
    }

    // 自定义监听器接口，由业务类来实现。
    public interface OnTagClickListener {
        // 收藏点击时操作。
        void onCollectionClick(int position);


        /**
         * Called with the column's id and name when a non-purchased column header is tapped.
         */
        void onTitleClick(long id, String name);
    }

    /**
     * Supplies the view-type logic used by this adapter instead of the null passed to the base
     * class.
     */
    @Override
    protected IMulItemViewType<Object> offerMultiItemViewType() {
        // Each call builds a new anonymous object that reads objectList and the type fields of
        // this adapter.
        return new IMulItemViewType<Object>() {
            @Override
            public int getViewTypeCount() {
                return 2;
            }

            @Override
            public int getItemViewType(int position, Object item) {

                //展示的是已购课程的封装的网格
                if (objectList.get(position) instanceof PurchasedCombinaBean) {
                    // Checked first: a grid wrapper is always TYPE_GRID, whatever it contains.
                    return TYPE_GRID;
                } else if (objectList.get(position) instanceof LoadInitBean.DataBean.ColumnInfoDTOListBean) {
                    //列表标题
                    if (((LoadInitBean.DataBean.ColumnInfoDTOListBean) objectList.get(position)).getName().equals("已购课程")) {
                        // Only a header whose name equals "已购课程" exactly gets the purchased-title
                        // layout. getName must be non-null, since equals is called on it.
                        return PURCH_TITLE;
                    }
                    // Any other column header is TYPE_TITLE and reports taps to the listener.
                    return TYPE_TITLE;
                } else if (objectList.get(position) instanceof PurchasedCourseBean.DataBean.CourseListBeanX.CourseListBean) {
                    //列表item
                    return TYPE_LIST;
                } else {
                    //购课后item
                    return PURCH_LIST;
                }

            }

            @Override
            public int getLayoutId(int viewType) {
                // Maps each of the five type ids to its row layout; the ids in onBindData assume
                // the views each layout provides.
                if (viewType == PURCH_LIST) {
                    return R.layout.putchased_rc_list_layout;
                } else if (viewType == TYPE_LIST) {
                    return R.layout.purchases_courselist_layout;
                } else if (viewType == TYPE_GRID) {
                    return R.layout.purchasesd_grid_layout;
                } else if (viewType == TYPE_TITLE) {
                    return R.layout.putchased_title_rc_layout;
                } else if (viewType == PURCH_TITLE) {
                    return R.layout.putchased_title_rc_list_layout;
                }
                // getItemViewType returns only the five ids handled above, so this 0 is never
                // returned for a row in this list.
                return 0;
            }

        };
    }
}
