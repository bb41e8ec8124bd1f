/*
 * Feeds banner entries from the home index response into a carousel: each page is a plain
 * ImageView created in code, and binding loads the entry's head image into it through ImageUtils.
 * The holder only keeps that view so binding can reach it without lookups.
 */
package com.veltatec.app_home.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltatec.app_home.bean.TotalListBean;
import com.veltatec.base.utils.ImageUtils;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageAdapter extends BannerAdapter<TotalListBean.DataBean.BannerListBean, ImageAdapter.BannerViewHolder> {
    public ImageAdapter(List<TotalListBean.DataBean.BannerListBean> mDatas) {
        super(mDatas);
    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Built in code with no layout file; MATCH_PARENT on both axes makes each page fill the
        // banner, and CENTER_CROP fills it without distortion, trimming what overflows.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, TotalListBean.DataBean.BannerListBean data, int position, int size) {
        ImageUtils.loadImage(holder.imageView, data.getHeadImage());

    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(ImageView view) {

            super(view);
            this.imageView = view;
        }
    }
}
