/*
 * Holds a static helper that encodes a Bitmap into an in-memory byte array.
 */
package com.veltatec.xrkmm.tpccamp.wechat;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享用的工具
 */
public class Util {

    /**
     * Bitmap 转 PNG 字节，needRecycle 时随后回收 Bitmap
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so quality 100 is ignored; recycling comes after, once the bytes are
        // written.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
