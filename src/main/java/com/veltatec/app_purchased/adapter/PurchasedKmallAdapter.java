/*
 * Builds each mall category row in code rather than from layout children: the row's RelativeLayout
 * is cleared, a bold category name is added at the top, and a vertical column holds the category's
 * detail items two to a horizontal row. Each item becomes a fixed-size tile with an image, a
 * one-line name and a "K" amount. Tapping a tile opens a web view at "/item/" plus that item's
 * business id.
 */
package com.veltatec.app_purchased.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltatec.app_purchased.R;
import com.veltatec.app_purchased.bean.KMallBean;
import com.veltatec.base.adapter.BaseListAdapter;
import com.veltatec.base.listener.OnListItemClickListener;
import com.veltatec.base.superadapter.SuperViewHolder;
import com.veltatec.base.utils.ActivityToActivity;
import com.veltatec.base.utils.ImageUtils;
import com.veltatec.base.utils.PxUtils;

import java.util.List;

public class PurchasedKmallAdapter extends BaseListAdapter<KMallBean.DataBean> {
    /**
     * Kept so that the views created on each bind, and the click handler that navigates, all use
     * the constructor's context.
     */
    private Context mContext;

    public PurchasedKmallAdapter(Context context, List<KMallBean.DataBean> list, int layoutResId, OnListItemClickListener onListItemClickListener) {
        super(context, list, layoutResId, onListItemClickListener);
        mContext=context;
    }

    @Override
    public void onBindData(SuperViewHolder holder, int itemViewType, int position, KMallBean.DataBean bean) {
        RelativeLayout relativeLayout=holder.findViewById(R.id.purchased_kmall_item_rl);
        // Clears whatever an earlier bind added to this layout, so binding again does not stack a
        // second label and set of tiles.
        relativeLayout.removeAllViews();
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin=PxUtils.dp2px(15);
        TextView typeNameTv=new TextView(mContext);
        typeNameTv.setText(bean.getName());
        typeNameTv.setTypeface(Typeface.DEFAULT_BOLD);
        typeNameTv.setTextSize(15);
        typeNameTv.setTextColor(Color.parseColor("#333333"));
        relativeLayout.addView(typeNameTv,layoutParams);


        LinearLayout.LayoutParams columnParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // Both children sit in the RelativeLayout with no positioning rules, so this 40dp top
        // margin is what moves the tile column below the name label instead of over it.
        columnParams.topMargin=PxUtils.dp2px(40);

        LinearLayout columnLayout=new LinearLayout(mContext);
        columnLayout.setOrientation(LinearLayout.VERTICAL);
        relativeLayout.addView(columnLayout,columnParams);


        // Items are laid out two per row
        LinearLayout rowLayout=null;
        // getDetailList must be non-null; an empty list yields only the category name and an empty
        // column.
        for (int i=0;bean.getDetailList().size()>i;i++){
            // A new row starts at every even index, so 5 items give rows at i = 0, 2 and 4, and
            // the last row holds one tile; rowLayout is therefore set before its first use at i =
            // 0.
            if (i%2==0){
                LinearLayout.LayoutParams rowParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                rowLayout=new LinearLayout(mContext);
                rowParams.weight=1;
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                columnLayout.addView(rowLayout,rowParams);
            }


            // Every tile is 158 by 215 dp, with 15dp left and top margins, and its image takes the
            // top 140dp.
            LinearLayout.LayoutParams tileParams=new LinearLayout.LayoutParams(PxUtils.dp2px(158),PxUtils.dp2px(215));
            LinearLayout tileLayout=new LinearLayout(mContext);
            tileLayout.setOrientation(LinearLayout.VERTICAL);
            tileLayout.setBackgroundResource(R.drawable.bg1);
            tileParams.leftMargin=PxUtils.dp2px(15);
            tileParams.topMargin=PxUtils.dp2px(15);
            rowLayout.addView(tileLayout,tileParams);


            LinearLayout.LayoutParams imageParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,PxUtils.dp2px(140));
            ImageView imageView=new ImageView(mContext);
            ImageUtils.loadImage(imageView,bean.getDetailList().get(i).getHeadImage());
            tileLayout.addView(imageView,imageParams);



            // The anonymous listener can only capture an effectively final variable, so the loop
            // index is copied here.
            int finalI=i;
            tileLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click goes to the GrowingIO agent first, and the detail list is then
                    // read again at click time using the captured index.
                    VdsAgent.onClick(this, view);
                    ActivityToActivity.toXRKMMWebView(mContext,"/item/"+bean.getDetailList().get(finalI).getBusinessId());
                }
            });

            TextView nameTv=new TextView(mContext);

            nameTv.setTextSize(14);
            nameTv.setGravity(Gravity.CENTER);
            // The name is held to one line and cut with an ellipsis at the end, so long names do
            // not make tiles grow unevenly.
            nameTv.setLines(1);
            nameTv.setEllipsize(TextUtils.TruncateAt.END);
            nameTv.setTextColor(Color.parseColor("#333333"));
            nameTv.setTypeface(Typeface.DEFAULT_BOLD);
            nameTv.setText(bean.getDetailList().get(i).getBusinessName());
            tileLayout.addView(nameTv);

            TextView kTv=new TextView(mContext);
            // With an amount of 200 this shows "K200".
            kTv.setText("K"+bean.getDetailList().get(i).getAmount());
            kTv.setTextColor(Color.parseColor("#FFC51B"));
            kTv.setTextSize(20);
            kTv.setGravity(Gravity.CENTER);
            tileLayout.addView(kTv);
        }

    }
}
