/*
 * Lists the lessons of a course, labelling each row "第N节" with the lesson name, and choosing the
 * action text by keywords in the name. The row whose position equals mPosition is drawn in the
 * selected style (yellow background, light text, selected star), and every other row gets the
 * plain style. mPosition starts at 0, so the first row is selected until setmPosition is called.
 * The setter does not refresh any rows, so the caller has to notify the adapter before a new
 * selection shows.
 */
package com.veltatec.app_purchased.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltatec.app_purchased.R;
import com.veltatec.app_purchased.bean.ChannelTopicListBean;
import com.veltatec.base.adapter.BaseListAdapter;
import com.veltatec.base.listener.OnListItemClickListener;
import com.veltatec.base.superadapter.SuperViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PutchaseCourseAdapter extends BaseListAdapter<ChannelTopicListBean.DataBean> {
    public  List<SuperViewHolder> views=new ArrayList<>();
    private  int mPosition;
    public PutchaseCourseAdapter(Context context, List<ChannelTopicListBean.DataBean> list, int layoutResId, OnListItemClickListener onListItemClickListener) {
        super(context,  list, layoutResId, onListItemClickListener);

        // Asks for all rows to be bound again as soon as construction finishes.
        notifyDataSetChanged();
    }

    @Override
    public void onBindData(SuperViewHolder holder, int itemViewType, int position, ChannelTopicListBean.DataBean bean) {
        TextView numberTv = holder.findViewById(R.id.curriculum_schedule_tv);

        // A sort number of 3 gives "第3节".
        numberTv.setText("第"+bean.getSortNum()+"节");
        TextView nameTv = holder.findViewById(R.id.curriculum_schedule_tv2);
        nameTv.setText(bean.getName());
        TextView purchasedTolearnTv =holder.findViewById(R.id.purchased_to_learn_tv);
        // The name must be non-null. "兑换码" is checked before "激活码", so a name that contains both
        // gets "领取兑换码".
        if (bean.getName().contains("兑换码")){
            purchasedTolearnTv.setText("领取兑换码");
        }else if (bean.getName().contains("激活码")){
            purchasedTolearnTv.setText("领取激活码");
        }else {
            purchasedTolearnTv.setText("去学习");
        }


        LinearLayout starLl=holder.findViewById(R.id.purchased_course_star_ll);
        ImageView starImg=holder.findViewById(R.id.purchased_course_star_img);
        // Highlight the currently selected lesson
        if (position==getmPosition()){
            holder.itemView.setBackgroundColor(Color.parseColor("#FFC61C"));
            numberTv.setTextColor(Color.parseColor("#FFFBF0"));
            nameTv.setTextColor(Color.parseColor("#FFFBF0"));

            starLl.setBackgroundResource(R.drawable.course_item_selected_bg);
            starImg.setImageResource(R.mipmap.purchased_course_star_selected);
            purchasedTolearnTv.setTextColor(Color.parseColor("#FFC61C"));
        }else {
            holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            numberTv.setTextColor(Color.parseColor("#000000"));
            nameTv.setTextColor(Color.parseColor("#C0C0C0"));

            starLl.setBackgroundResource(R.drawable.course_item_bg);
            starImg.setImageResource(R.mipmap.purchased_course_star);
            purchasedTolearnTv.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    public int getmPosition() {
        return mPosition;
    }

    /**
     * Only stores the index; the highlight moves only after the adapter is told to rebind.
     */
    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }
}
