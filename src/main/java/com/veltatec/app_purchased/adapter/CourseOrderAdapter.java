/*
 * Binds each GroupOrderBean to a row built from the layout passed to the constructor, putting the
 * bean's course introduction into the row's text view. The constructor hands the context, list,
 * layout id and click listener to BaseListAdapter, and onBindData is the override that receives
 * each row's holder and bean.
 */
package com.veltatec.app_purchased.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltatec.app_purchased.R;
import com.veltatec.app_purchased.bean.GroupOrderBean;
import com.veltatec.base.adapter.BaseListAdapter;
import com.veltatec.base.listener.OnListItemClickListener;
import com.veltatec.base.superadapter.SuperViewHolder;

import java.util.List;

public class CourseOrderAdapter extends BaseListAdapter<GroupOrderBean> {
    public CourseOrderAdapter(Context context,List<GroupOrderBean> list,int layoutResId,OnListItemClickListener onListItemClickListener) {
        super(context, list, layoutResId, onListItemClickListener);
    }
    @Override
    public void onBindData(SuperViewHolder holder, int itemViewType, int position, GroupOrderBean dataBean) {
        ImageView imageView=holder.findViewById(R.id.purtchased_course_img);
        TextView textView=holder.findViewById(R.id.purtchased_course_tv);
        // A null course introduction leaves the text view empty, because TextView treats null text
        // as an empty string.
        textView.setText(dataBean.getCourseIntroduction());
    }

}
