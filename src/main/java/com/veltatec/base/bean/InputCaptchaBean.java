/*
 * Write-only request data shared by SMS code sending, phone login and phone binding; each setter
 * fills one field, and fields left unset stay null.
 */
package com.veltatec.base.bean;

/**
 * 短信验证码相关请求的 data：发送验证码、手机号登录、绑定手机号
 */
public class InputCaptchaBean {

    /** 区号，如 "86" */
    private String phoneCode;
    /** 手机号 */
    private String phoneNum;
    /** 个推的 clientId */
    private String cid;
    /** 登录时填的验证码 */
    private String code;
    /** 绑定手机号时填的验证码 */
    private String msmCode;
    /** 验证码用途：phone_login、binding_phone、phone_register */
    private String type;

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    /**
     * code is the login code and msmCode the binding code, so the one to fill depends on type.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public void setMsmCode(String msmCode) {
        this.msmCode = msmCode;
    }

    public void setType(String type) {
        this.type = type;
    }
}
