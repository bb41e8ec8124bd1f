/*
 * Write-only request data for real-name verification: the name and identity card number, set
 * before sending.
 */
package com.veltatec.app_purchased.bean;

/**
 * 提交实名认证请求的 data
 */
public class SubmitBean {

    private String name;
    private String idCardNum;

    public void setName(String name) {
        this.name = name;
    }

    public void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
    }
}
