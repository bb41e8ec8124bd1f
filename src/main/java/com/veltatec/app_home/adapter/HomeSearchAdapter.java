/*
 * Binds one search result into a reused list row with the same view ids and status rules as the
 * column course list: cover with a status mask, a two-line title, tag chips, the price and a
 * struck-through reference price, and for limited-sale or group items a status badge, countdown
 * and stock bar. The price comes only from amount, with no display-amount fallback, and any
 * limited-sale item shows its limited price straight away, whatever its start time. Each optional
 * view is hidden or cleared first, and later blocks override earlier ones in this order: start
 * status, sold out, ended, group. The constructor's Context is kept to build the tag chip views
 * while binding.
 */
package com.veltatec.app_home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltatec.app_home.R;
import com.veltatec.app_home.bean.SearchBean;
import com.veltatec.base.adapter.BaseListAdapter;
import com.veltatec.base.listener.OnListItemClickListener;
import com.veltatec.base.superadapter.SuperViewHolder;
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

public class HomeSearchAdapter extends BaseListAdapter<SearchBean.DataBean> {
    /**
     * Context used to create the tag chip views on each bind.
     */
    private Context mContext;
    public HomeSearchAdapter(Context myContext, List<SearchBean.DataBean> data,
                             int layoutRes, OnListItemClickListener onListItemClickListener) {
        super(myContext, data, layoutRes, onListItemClickListener);
        mContext = myContext;
    }

    /**
     * Rebuilds a row from item on each bind. Rows are reused, so every view this method may show
     * is reset before the item's flags decide whether it appears.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindData(SuperViewHolder holder, int viewType, int position, final SearchBean.DataBean item) {
        ImageView course_list_img = holder.findViewById(R.id.course_list_img);
        ImageView course_list_mask_img = holder.findViewById(R.id.course_list_mask_img);
        // Resource 0 clears a sold-out or ended mask left over from the result this row showed
        // before.
        course_list_mask_img.setImageResource(0);
        ImageUtils.loadImageFillet(course_list_img,item.getHeadImage());

        //商品名
        final TextView home_couse_title_tv = holder.findViewById(R.id.home_couse_title_tv);
        home_couse_title_tv.setText(item.getBusinessName());
        // The listener removes itself after that first layout, so rebinds add none.
        home_couse_title_tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                home_couse_title_tv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Only a wrapped title is pinned to two lines; a single-line title keeps its
                // natural height.
                if (home_couse_title_tv.getLineCount() > 1) {
                    home_couse_title_tv.setLines(2);
                }
            }
        });

        //标签
        LinearLayout home_list_labelProfileList_rl = holder.findViewById(R.id.home_list_labelProfileList_rl);
        HorizontalScrollView home_list_labelProfileList_hs = holder.findViewById(R.id.home_list_labelProfileList_hs);
        home_list_labelProfileList_hs.setVisibility(View.GONE);
        // Old chips are removed so a reused row shows only this result's tags.
        home_list_labelProfileList_rl.removeAllViews();
        if(item.getLabelProfileList() != null && item.getLabelProfileList().size()>0){
            home_list_labelProfileList_hs.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(home_list_labelProfileList_hs, View.VISIBLE);
            LinearLayout.LayoutParams lp;
            for(int i = 0;item.getLabelProfileList().size()>i;i++){
                lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                // Spacing is added only between chips, never before the first.
                if(i>0){
                    lp.leftMargin = PxUtils.dp2px(10);
                }
                RelativeLayout tagLayout = new RelativeLayout(mContext);
                TextView tv = new TextView(mContext);
                tv.setText(item.getLabelProfileList().get(i).getContent());
                tv.setTextSize(12);
                RelativeLayout.LayoutParams rl1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                rl1.leftMargin = PxUtils.dp2px(4);
                rl1.rightMargin = PxUtils.dp2px(4);
                rl1.addRule(RelativeLayout.RIGHT_OF);

                // Limited items get the drawable background with white text; all other items get
                // fixed amber text on a pale background.
                if (item.getIsLimit() == 1) {
                    tagLayout.setBackgroundResource(R.drawable.home_list_text_bc);
                    tv.setTextColor(Color.parseColor("#FFFFFF"));
                }else {
                    tv.setTextColor(Color.parseColor("#EDBB3A"));
                    tagLayout.setBackgroundColor(Color.parseColor("#FFFBF0"));
                }

                tagLayout.addView(tv,rl1);
                home_list_labelProfileList_rl.addView(tagLayout,lp);
            }
        }

        //价格
        TextView home_cours_money_tv = holder.findViewById(R.id.home_cours_money_tv);
        // Unlike the column list, this always starts from the plain amount. Limited-sale and group
        // prices may replace it below.
        home_cours_money_tv.setText(MoneyUtils.moneyPrice(item.getAmount()));

        //虚拟价格
        TextView home_coures_virtual_money_tv = holder.findViewById(R.id.home_coures_virtual_money_tv);
        home_coures_virtual_money_tv.setText(MoneyUtils.moneyPrice(item.getShamAmount()));
        // setFlags replaces the paint's flag set, leaving strike-through as its only flag.
        home_coures_virtual_money_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        RelativeLayout home_couse_countdown = holder.findViewById(R.id.home_couse_countdown_rl);
        RelativeLayout home_list_doing_rl = holder.findViewById(R.id.home_list_doing_rl);
        TextView home_list_doing_tv = holder.findViewById(R.id.home_list_doing_tv);
        // A reused row shows nothing of the course it held before.
        home_couse_countdown.setVisibility(View.GONE);
        home_list_doing_rl.setVisibility(View.GONE);
        // The progress views are looked up by id here only to hide them. The limited-sale block
        // fetches them again before it uses them.
        holder.findViewById(R.id.home_courselist_progressbar).setVisibility(View.GONE);
        holder.findViewById(R.id.home_courselist_last_tv).setVisibility(View.GONE);
        if (item.getIsLimit() == 1) {
            home_list_doing_rl.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(home_list_doing_rl, View.VISIBLE);
            // The limited price is shown as soon as the item is a limited sale, both before and
            // after its start. For example, a limitAmount of 990 shows moneyPrice(990) unless a
            // later block replaces it.
            home_cours_money_tv.setText(MoneyUtils.moneyPrice(item.getLimitConfig().getLimitAmount()));
            // Start and current times are epoch milliseconds. A future start means not started;
            // otherwise the badge says the sale is open, and the ended check below corrects this
            // once the end has passed.
            if (item.getLimitConfig().getStartTime() > System.currentTimeMillis()) {
                //未开始
                home_list_doing_tv.setText("未开始");
                home_list_doing_rl.setBackgroundResource(R.drawable.home_list_has_not_bc);
                // The countdown to start, and any unknown-price text, appear only when
                // isShowLimitTime is 1.
                if (item.getLimitConfig() != null && item.getLimitConfig().getIsShowLimitTime() == 1) {
                    final CountDownTextView countDownTextView = holder.findViewById(R.id.home_couse_countdown_tv);
                    // The holder's countdown view is configured again on every bind, so its
                    // callbacks act on the current item's text.
                    countDownTextView.setNormalText("倒计时控件")
                            .setBeforeIndex(4)
                            .setCountDownClickable(false)
                            .setIsShowComplete(true)         //是否显示完结时间
                            .setShowFormatTime(true)        //时间格式, 是否显示天
                            .setOnCountDownTickListener(new CountDownTextView.OnCountDownTickListener() {
                                @Override
                                public void onTick(long time, String timeFormat, CountDownTextView view) {
                                    // Each tick shows the "until start" prefix followed by the
                                    // formatted remaining time, using the view's time indexes in
                                    // getMixedText.
                                    view.setText(CustomerViewUtils.getMixedText("距开始 " + timeFormat, view.getTimeIndexes(), true));
                                }
                            })
                            .setOnCountDownFinishListener(new CountDownTextView.OnCountDownFinishListener() {
                                @Override
                                public void onFinish() {
                                    countDownTextView.setText("倒计时结束");
                                }
                            });
                    home_couse_countdown.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(home_couse_countdown, View.VISIBLE);
                    // Counts down the milliseconds until the start. For example, a start 60000 ms
                    // away counts down from 60000.
                    countDownTextView.startCountDown(item.getLimitConfig().getStartTime()- System.currentTimeMillis());

                    //倒计时期间，有未知价格时显示该价格
                    if (!TextUtils.isEmpty(item.getLimitConfig().getUnknownPrice())) {
                        // A non-empty unknown-price string replaces the formatted limited price
                        // exactly as given.
                        home_cours_money_tv.setText(item.getLimitConfig().getUnknownPrice());
                    }
                }
            } else {
                //去抢购
                home_list_doing_tv.setText("去抢购");
                home_list_doing_rl.setBackgroundResource(R.drawable.home_list_bc);
                if (item.getLimitConfig() != null && item.getLimitConfig().getIsShowLimitTime() == 1) {
                    final CountDownTextView countDownTextView = holder.findViewById(R.id.home_couse_countdown_tv);
                    countDownTextView.setNormalText("倒计时控件")
                            .setBeforeIndex(4)
                            .setCountDownClickable(false)
                            .setIsShowComplete(true)         //是否显示完结时间
                            .setShowFormatTime(true)        //时间格式, 是否显示天
                            .setOnCountDownTickListener(new CountDownTextView.OnCountDownTickListener() {
                                @Override
                                public void onTick(long time, String timeFormat, CountDownTextView view) {
                                    view.setText(CustomerViewUtils.getMixedText("距结束 " + timeFormat, view.getTimeIndexes(), true));
                                }
                            })
                            .setOnCountDownFinishListener(new CountDownTextView.OnCountDownFinishListener() {
                                @Override
                                public void onFinish() {
                                    // On finish, only the countdown text changes; the badge stays
                                    // as it is until the next bind.
                                    countDownTextView.setText("倒计时结束");
                                }
                            });
                    home_couse_countdown.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(home_couse_countdown, View.VISIBLE);
                    // The countdown runs to the end time; the ended check below hides it once that
                    // time has passed and the limited amount is positive.
                    countDownTextView.startCountDown(item.getLimitConfig().getEndTime()-System.currentTimeMillis());
                }
            }
            // The result is sold out only when limit minus sold is exactly 0. This overrides the
            // badge and mask and hides the countdown.
            if (item.getLimitConfig().getLimitCount() - item.getLimitConfig().getSellCount() == 0) {
                //已售罄
                course_list_mask_img.setImageResource(R.mipmap.base_sold_out);
                home_list_doing_rl.setBackgroundResource(R.drawable.home_list_end_bc);
                home_list_doing_rl.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(home_list_doing_rl, View.VISIBLE);
                home_list_doing_tv.setText("已售罄");
                home_couse_countdown.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(home_couse_countdown, View.GONE);
            }
            ZzHorizontalProgressBar home_courselist_progressbar = holder.findViewById(R.id.home_courselist_progressbar);
            TextView home_courselist_last_tv = holder.findViewById(R.id.home_courselist_last_tv);
            if (item.getLimitConfig().getIsShowProgress() == 1) {
                home_courselist_progressbar.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(home_courselist_progressbar, View.VISIBLE);
                home_courselist_last_tv.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(home_courselist_last_tv, View.VISIBLE);
                // The bar shows the share of stock remaining, not sold. Two decimals are kept
                // before scaling. E.g. limit 40, sold 10: 30 / 40 = 0.75, formatted "0.75",
                // progress 75. The point is always ".", whatever the device's locale, and the
                // scaled value is rounded, since 0.29 * 100 is 28.999...
                int sum = item.getLimitConfig().getLimitCount() - item.getLimitConfig().getSellCount();
                String percentage = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format((float)sum / item.getLimitConfig().getLimitCount());
                int result = (int) Math.round(Double.parseDouble(percentage) * 100);
                home_courselist_progressbar.setProgress(result);
                // "process" shows the remaining percent and any other type shows the remaining
                // count. For example, with limit 40 and 10 sold, the text is 75 percent or 30
                // items.
                if (item.getLimitConfig().getShowProgressType().equals("process")) {
                    home_courselist_last_tv.setText("剩余" + result + "%");
                }else {
                    home_courselist_last_tv.setText("剩余" + (item.getLimitConfig().getLimitCount() - item.getLimitConfig().getSellCount()) + "个");
                }
            }
            // Ended requires a positive limited amount and an end time already past. It runs after
            // the sold-out check, so it takes precedence, and it hides the stock views as well.
            if (item.getLimitConfig().getLimitAmount() > 0 && item.getLimitConfig().getEndTime() < System.currentTimeMillis()) {
                //已结束
                course_list_mask_img.setImageResource(R.mipmap.base_over);
                home_list_doing_rl.setBackgroundResource(R.drawable.home_list_end_bc);
                home_list_doing_rl.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(home_list_doing_rl, View.VISIBLE);
                home_list_doing_tv.setText("已结束");
                home_couse_countdown.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(home_couse_countdown, View.GONE);
                home_courselist_progressbar.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(home_courselist_progressbar, View.GONE);
                home_courselist_last_tv.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(home_courselist_last_tv, View.GONE);
            }
        }
        // The group check runs last, for limited and regular items alike, and sets the badge and
        // group price over whatever came before. The mask image is left unchanged. For example, a
        // groupNum of 5 reads as a group of 5.
        if (item.getIsGroup() == 1) {
            home_list_doing_rl.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(home_list_doing_rl, View.VISIBLE);
            home_list_doing_rl.setBackgroundResource(R.drawable.home_list_group_bc);
            home_list_doing_tv.setText(item.getGroupConfig().getGroupNum() + "人团");
            home_cours_money_tv.setText(MoneyUtils.moneyPrice(item.getGroupConfig().getGroupAmount()));
        }
    }
}
