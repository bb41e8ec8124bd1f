/*
 * Request body for ID card recognition: the front and back image references and how they are
 * given.
 */
package com.veltatec.app_purchased.bean;

/**
 * 身份证识别请求的 data：正反面图片地址
 */
public class IdentificationBean {

    private String idCardFront;
    private String idCardBack;
    /** 图片的给法，如 url */
    private String mediaType;

    public void setIdCardFront(String idCardFront) {
        this.idCardFront = idCardFront;
    }

    public void setIdCardBack(String idCardBack) {
        this.idCardBack = idCardBack;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }
}
