/*
 * Blurs images during a Glide load. transform scales the source to the requested output size,
 * copies it, and has ScriptIntrinsicBlur write the blurred pixels into that copy, which it returns
 * as a new bitmap. The radius defaults to 20 and is range-checked only at blur time.
 */
package com.veltatec.base.manage;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class BlurTransformation extends BitmapTransformation {
    private Context context;
    /**
     * The constructor does not check this value; blurBitmap replaces one that is out of range.
     */
    private int blurRadius = 20;


    public BlurTransformation(Context context) {
        this.context = context;
    }

    /**
     * @param blurRadius 模糊半径范围 (0~25]
     */
    public BlurTransformation(Context context, int blurRadius) {
        this.context = context;
        this.blurRadius = blurRadius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The pool goes unused here; each call allocates fresh bitmaps.
        return blurBitmap(context, toTransform, outWidth, outHeight);
    }

    private Bitmap blurBitmap(Context context, Bitmap bitmap, int outWidth, int outHeight) {
        //按输出尺寸缩放原图，并复制一份作为输出图像
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, outWidth, outHeight, false);
        Bitmap outputBitmap = Bitmap.createBitmap(scaledBitmap);
        // 需要传入一个Context对象创建RenderScript对象。
        RenderScript rsScript = RenderScript.create(context);
        // 创建需要执行高斯模糊操作的Allocation对象。输入缓冲区和输出缓冲区。
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rsScript, Element.U8_4(rsScript));
        // The input and output wrap bitmaps of the same size, because outputBitmap is a copy of
        // scaledBitmap, so the two match cell for cell.
        Allocation allocationIn = Allocation.createFromBitmap(rsScript, scaledBitmap);
        Allocation allocationOut = Allocation.createFromBitmap(rsScript, outputBitmap);

        // Below API 17 the radius field is never passed to the script.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Values outside 1 to 25 become 20, and the field keeps 20 for later calls.
            if (blurRadius <= 0 || blurRadius > 25) {
                blurRadius = 20;
            }
            blurScript.setRadius(blurRadius);
        }

        blurScript.setInput(allocationIn);
        blurScript.forEach(allocationOut);
        // 然后将数据复制到output bitmap中
        allocationOut.copyTo(outputBitmap);
        // The RenderScript objects are destroyed only after copyTo, which frees them on every
        // call, and outputBitmap keeps the copied pixels.
        allocationIn.destroy();
        allocationOut.destroy();
        blurScript.destroy();
        rsScript.destroy();

        return outputBitmap;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
