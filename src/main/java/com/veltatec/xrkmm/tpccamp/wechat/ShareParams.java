/*
 * Mutable share settings handed to WechatHelper and passed through a Bundle to ShareBottomDialog.
 * A Bitmap is not Serializable, so localBitmap is marked transient. After deserialization only the
 * five other fields survive, and the bitmap is null.
 */
package com.veltatec.xrkmm.tpccamp.wechat;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 微信分享的参数。shareType：0 链接，1 网络图片，2 本地图片
 */
public class ShareParams implements Serializable {

    /**
     * If never set, it stays 0, the link type.
     */
    private int shareType;
    private String title;
    private String text;
    private String linkUrl;
    private String networkImageUrl;
    /** 本地图片不随参数序列化 */
    private transient Bitmap localBitmap;

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getNetworkImageUrl() {
        return networkImageUrl;
    }

    public void setNetworkImage(String networkImageUrl) {
        this.networkImageUrl = networkImageUrl;
    }

    public Bitmap getLocalBitmap() {
        return localBitmap;
    }

    public void setLocalBitmap(Bitmap localBitmap) {
        this.localBitmap = localBitmap;
    }
}
