/*
 * Renders one order row per OrderListBean, showing the creation time, head image, business name,
 * price, item count, a coloured status label and an order-type label. Price formatting depends on
 * the pay way: coin orders show the raw amount after a "k", and other orders go through
 * MoneyUtils.moneyPrice. The status, pay-way and order-type strings are compared with equals on
 * the value itself, so each of them must be non-null for a row to bind.
 */
package com.veltatec.app_purchased.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltatec.app_purchased.R;
import com.veltatec.app_purchased.bean.MyOderBean;
import com.veltatec.base.adapter.BaseListAdapter;
import com.veltatec.base.listener.OnListItemClickListener;
import com.veltatec.base.superadapter.SuperViewHolder;
import com.veltatec.base.utils.ImageUtils;
import com.veltatec.base.utils.MoneyUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GroupOrderAdapter extends BaseListAdapter<MyOderBean.DataBean.OrderListBean> {
    public GroupOrderAdapter(Context context, List<MyOderBean.DataBean.OrderListBean> list, int layoutResId, OnListItemClickListener onListItemClickListener) {
        super(context, list, layoutResId, onListItemClickListener);

    }
    @Override
    public void onBindData(SuperViewHolder holder, int itemViewType, int position, MyOderBean.DataBean.OrderListBean dataBean) {

        // A new formatter is built on every bind, and it formats in the device's default time
        // zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // getCreateTime is read as epoch milliseconds; for example, 0 formats as 1970-01-01
        // 00:00:00 in UTC, shifted by the local zone offset.
        String date = formatter.format(new Date(dataBean.getCreateTime()));
        TextView order_time_tv=holder.findViewById(R.id.my_order_time_tv);
        order_time_tv.setText("下单时间:"+date);

        ImageView imageView=holder.findViewById(R.id.purtchased_course_img);
        ImageUtils.loadImageFillet(imageView,dataBean.getHeadImage());
        TextView textView=holder.findViewById(R.id.purtchased_course_tv);
        textView.setText(dataBean.getBusinessName());
        TextView moneyTv=holder.findViewById(R.id.purchased_moeny_tv);
        TextView countMoneyTv=holder.findViewById(R.id.purchased_count_money_tv);
        // Only the exact string "coin" takes the first branch; any other pay way, including other
        // letter cases, is formatted as money.
        if (dataBean.getPayWay().equals("coin")){
            // With amount 50 this shows "k50", and the summary below reads "共2件 实付：k50" when the
            // count is 2.
            moneyTv.setText("k" + dataBean.getAmount());
            countMoneyTv.setText("共" + dataBean.getCount() + "件 实付：k" + dataBean.getAmount());
        }else {
            // The same MoneyUtils.moneyPrice result is used both for the unit price and inside the
            // total summary, so the two views always agree.
            moneyTv.setText(MoneyUtils.moneyPrice(dataBean.getAmount()));
            countMoneyTv.setText("共" + dataBean.getCount() + "件 实付：" + MoneyUtils.moneyPrice(dataBean.getAmount()));
        }
        TextView countTv=holder.findViewById(R.id.purchased_count_tv);
        // The count is prefixed with "x", so 3 items shows "x3".
        countTv.setText("x"+dataBean.getCount());
        TextView statusmsgTv=holder.findViewById(R.id.purchased_statusmsg_tv);
        // status must be non-null. Any code not listed here shows no status text.
        // The three refund codes and W are red, and Y is yellow.
        if (dataBean.getStatus().equals("T")) {
            statusmsgTv.setText("退款");
            statusmsgTv.setTextColor(Color.parseColor("#DD2727"));
        }else if (dataBean.getStatus().equals("ST")){
            statusmsgTv.setText("特殊退款");
            statusmsgTv.setTextColor(Color.parseColor("#DD2727"));
        }else if (dataBean.getStatus().equals("GT")){
            statusmsgTv.setText("拼团退款");
            statusmsgTv.setTextColor(Color.parseColor("#DD2727"));
        }else if (dataBean.getStatus().equals("W")){
            statusmsgTv.setText("待成团");
            statusmsgTv.setTextColor(Color.parseColor("#DD2727"));
        }else if (dataBean.getStatus().equals("Y")){
            statusmsgTv.setText("购买成功");
            statusmsgTv.setTextColor(Color.parseColor("#FEC938"));
        }else {
            statusmsgTv.setText("");
        }
        TextView orderTypeTv=holder.findViewById(R.id.purchased_count_order_tv);
        // An order type matching none of the four strings leaves the text view's existing text as
        // it is, because no else branch clears it.
        if (dataBean.getOrderType().equals("group")){
            orderTypeTv.setText("拼团订单");
        }else if (dataBean.getOrderType().equals("matter")){
            orderTypeTv.setText("实物订单");
        }else if (dataBean.getOrderType().equals("channel")){
            orderTypeTv.setText("课程订单");
        }else if (dataBean.getOrderType().equals("product")){
            orderTypeTv.setText("兑换订单");
        }

    }

}
