/*
 * Loads URLs into ImageViews with Glide as plain, rounded-corner or circular images. It also saves
 * bitmaps as JPEG files in the FileUtils image directory.
 */
package com.veltatec.base.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片加载（Glide）
 */
public class ImageUtils {

    public static void loadImage(ImageView imageView, String url) {
        // Glide.with(view) ties the request to the lifecycle of the view's host, so the request
        // stops when that host is destroyed.
        Glide.with(imageView).load(url).into(imageView);
    }

    /**
     * 圆角图片
     */
    public static void loadImageFillet(ImageView imageView, String url) {
        // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped size; the 6
        // dp radius is turned into pixels by PxUtils.
        Glide.with(imageView).load(url)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(PxUtils.dp2px(6))))
                .into(imageView);
    }

    /**
     * 圆形图片
     */
    public static void loadImageCircle(ImageView imageView, String url) {
        Glide.with(imageView).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /**
     * 图片存成 JPEG：FileUtils.IMAGE_PATH + name
     */
    public static void saveImage(Bitmap bitmap, String name) throws IOException {
        File file = new File(FileUtils.IMAGE_PATH + name);
        // Creates the parent directories in case name includes subfolders or the image directory
        // was removed after class load.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG quality 90 out of 100; try-with-resources closes the file even if compression
            // fails.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
