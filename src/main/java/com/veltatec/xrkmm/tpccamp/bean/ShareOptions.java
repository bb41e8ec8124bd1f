/*
 * Holds title, link, description and image URL strings, each readable through a getter but with no
 * setter.
 */
package com.veltatec.xrkmm.tpccamp.bean;

/**
 * H5 shareAction 调用的参数
 */
public class ShareOptions {

    private String title;
    private String link;
    private String desc;
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
