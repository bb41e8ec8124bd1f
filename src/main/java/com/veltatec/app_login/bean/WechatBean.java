/*
 * Request body for WeChat login: the push client id, the app id and the authorization code, each
 * set by the caller before the body is sent.
 */
package com.veltatec.app_login.bean;

/**
 * 微信登录请求的 data
 */
public class WechatBean {

    /** 个推的 clientId */
    private String cid;
    /** 微信开放平台的 AppID */
    private String appId;
    /** 微信授权返回的 code */
    private String code;

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
